/*
 * Holds the views of either a member row or the header row, since MemberAdapter uses this one
 * class for both layouts. Any field whose id the inflated layout lacks stays null, because
 * findViewById returns null for an id that is not in the view tree.
 */
package com.brilario.community.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class MemberHolder extends CommunityHolder {

	public LinearLayout llBackground;
	public ImageView ivAvatar;
	public TSTextView tvUsername;
	public TSTextView tvUserRole;
	public TSTextView tvCurrentUser;
	public TSTextView tvMembers;
	/**
	 * The same object as itemView, kept so callers can reach the row root under a stable name.
	 */
	public View allView;
	
	public MemberHolder(View itemView) {
		super(itemView);
		llBackground = (LinearLayout)itemView.findViewById(R.id.memberListBackground);
		ivAvatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
		tvUsername = (TSTextView)itemView.findViewById(R.id.tvUsername);
		tvUserRole = (TSTextView)itemView.findViewById(R.id.tvUserRole);
		tvCurrentUser = (TSTextView)itemView.findViewById(R.id.tvCurrentUser);
		tvMembers = (TSTextView)itemView.findViewById(R.id.tvMembers);
		allView = itemView ;
	}

}
