/*
 * Adds the attachment image and its containers to the shared post fields. It is built for normal
 * posts from community_post in the board list and from community_detailview_post on the detail
 * screen.
 */
package com.brilario.community.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilario.R;

public class PostAttachmentHolder extends PostHolder{

	public ImageView ivAttachment;
	public LinearLayout llAttachments;
	public LinearLayout llAttachmentsContainer;

	
	public PostAttachmentHolder(View itemView) {
		super(itemView);
		ivAttachment = (ImageView)itemView.findViewById(R.id.ivAttachment);
		llAttachments = (LinearLayout) itemView.findViewById(R.id.llAttachments); 
		llAttachmentsContainer = (LinearLayout)itemView.findViewById(R.id.llAttachmentsContainer);
	
	}
}
