/*
 * Adds the badge, the procedure title and the image pager to the shared post fields for procedure
 * posts. Both adapters inflate it from community_post_procedure.
 */
package com.brilario.community.controllers;

import android.view.View;
import android.widget.ImageView;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsui.views.TSViewPager;

public class PostProcedureHolder extends PostHolder{
	
	public ImageView ivBadge;
	public TSTextView tvProcedureTitle;
	/**
	 * Looked up under the vpSuggestedNewsFeed id in the layout.
	 */
	public TSViewPager vpProcedureImages;

	public PostProcedureHolder(View itemView) {
		super(itemView);	
		ivBadge = (ImageView)itemView.findViewById(R.id.ivBadge);
		tvProcedureTitle = (TSTextView)itemView.findViewById(R.id.tvProcedureTitle);
		vpProcedureImages = (TSViewPager)itemView.findViewById(R.id.vpSuggestedNewsFeed);
	}
	
}
