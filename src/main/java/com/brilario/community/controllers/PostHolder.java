/*
 * Caches the views shared by every post row, and it also serves as the holder for the progress row
 * inflated from community_progress. Views whose ids a layout lacks come back null from
 * findViewById, so code that touches a bare PostHolder must not rely on them.
 */
package com.brilario.community.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilario.R;

public class PostHolder extends CommunityHolder{

	public TextView tvBody;
	public TextView tvUsername;
	public TextView tvComments;
	public ImageView ivAvatar;
	public TextView tvProfession;
	public TextView tvPostDate;
	public LinearLayout llComment;
	public LinearLayout llpostLim;
	public LinearLayout llTopBar;
	public LinearLayout llSeparator;
	public TextView tvTagLogo;
	public TextView tvTagText;
	public View allView;
	public ProgressBar pbListProgress;
	
	public PostHolder(View itemView) {
		super(itemView);
		tvBody = (TextView) itemView.findViewById(R.id.tvBody);
		tvUsername = (TextView)itemView.findViewById(R.id.tvUsername);
		// The comment-count text is found under the tvCommentNumber id, not under tvComments.
		tvComments = (TextView)itemView.findViewById(R.id.tvCommentNumber);
		ivAvatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
		llTopBar = (LinearLayout) itemView.findViewById(R.id.llTopBar); 
		tvTagLogo = (TextView)itemView.findViewById(R.id.tvTagLogo);
		tvTagText = (TextView) itemView.findViewById(R.id.tvTagText);
		tvProfession = (TextView) itemView.findViewById(R.id.tvProfession);
		tvPostDate = (TextView) itemView.findViewById(R.id.tvPostDate);
		llComment = (LinearLayout) itemView.findViewById(R.id.llComment);
		llSeparator = (LinearLayout) itemView.findViewById(R.id.llSeparator);
		llpostLim = (LinearLayout) itemView.findViewById(R.id.llpostLim);
		// allView is the same object as itemView. The adapters cast it to LinearLayout so they can
		// enable or dim each direct child of an offline post.
		allView = itemView ;
		pbListProgress = (ProgressBar) itemView.findViewById(R.id.progressBar);
	}
	
}
