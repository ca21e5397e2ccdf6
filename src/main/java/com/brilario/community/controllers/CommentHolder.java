/*
 * Looks up the views of one comment row once, when the holder is built, so binding code can fill
 * them without searching the layout again. CommunityCommentAdapter inflates
 * community_detailview_comment for comment rows, sets tvBody itself and then hands the holder to
 * CommunityCommentUIHandler.
 */
package com.brilario.community.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;

public class CommentHolder extends CommunityHolder{

	public TextView tvBody;
	public TextView tvUsername;
	public ImageView ivAvatar;
	public TextView tvProfession;
	public LinearLayout llAttachments;
	public ImageView ivAttachment;
	public TextView tvPostDate;
	public LinearLayout llAttachmentsContainer;
	public LinearLayout llpostLim;
	public View allView;
	
	public CommentHolder(View itemView) {
		super(itemView);
		tvBody = (TextView) itemView.findViewById(R.id.tvBody);
		tvUsername = (TextView)itemView.findViewById(R.id.tvUsername);
		ivAvatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
		tvProfession = (TextView) itemView.findViewById(R.id.tvProfession);
		llAttachments = (LinearLayout) itemView.findViewById(R.id.llAttachments);
		ivAttachment = (ImageView)itemView.findViewById(R.id.ivAttachment);
		tvPostDate = (TextView) itemView.findViewById(R.id.tvPostDate);
		llAttachmentsContainer = (LinearLayout) itemView.findViewById(R.id.llAttachmentsContainer);
		llpostLim = (LinearLayout) itemView.findViewById(R.id.llpostLim);
		// allView is the same object as itemView. The comment adapter casts it to LinearLayout so
		// it can enable or dim each direct child of an offline comment.
		allView = itemView ;
	}	
}
