/*
 * Lists the members of the current board's group under a single header row. updateData rebuilds
 * the profile list from UserManager.userProfiles: the group's director and admin come first, then
 * the current user, then the other members in their natural order. specialUsersAmount counts the
 * leading entries that stay unsorted. The constructor builds the list once, and
 * updateDataAndRefreshList rebuilds it and redraws.
 */
package com.brilario.community.controllers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.views.CommunityMemberListUIHandler;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;

import java.util.ArrayList;
import java.util.Collections;

public class MemberAdapter extends RecyclerView.Adapter<MemberHolder>{
	
	/**
	 * Number of leading entries in profiles that are kept out of the sort. It is passed to the UI
	 * handler together with each row's index.
	 */
	private int specialUsersAmount;
	private ArrayList<UserProfile> profiles;
	
	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;

	
	public MemberAdapter() {
		updateData();
	}
	
	public void updateDataAndRefreshList() {
		updateData();
		notifyDataSetChanged();
	}
	
	
	private void updateData(){
		if(CommunityManager.currentBoard != null) {
			specialUsersAmount = 0;
			profiles = new ArrayList<UserProfile>();
			for (int i = 0; i < UserManager.userProfiles.size(); i++){
				if (UserManager.userProfiles.get(i).isUserInGroup(CommunityManager.currentBoard.codename)){
					if (UserManager.userProfiles.get(i).getUserId() == CommunityManager.currentBoard.group.getDirectorId() 
					   || UserManager.userProfiles.get(i).getUserId() == CommunityManager.currentBoard.group.getTsAdminId()){
						// Inserting at specialUsersAmount and then incrementing it keeps the
						// director and admin in the order they are found, ahead of everyone added
						// later.
						profiles.add(specialUsersAmount++, UserManager.userProfiles.get(i));
					}
					else{
						// The current user is skipped here and inserted after the loop, so they
						// appear only once.
						if(!UserManager.userProfiles.get(i).equals(UserManager.currentUser))
							profiles.add(UserManager.userProfiles.get(i));
					}
				}	
			}
			
			// A current user who is the director or the admin was already added above. Anyone else goes right
			// after the special users and is counted with them, so they stay unsorted.
			if(UserManager.currentUser.getUserId() != CommunityManager.currentBoard.group.getDirectorId()
			   && UserManager.currentUser.getUserId() != CommunityManager.currentBoard.group.getTsAdminId()) {
				profiles.add(specialUsersAmount++, UserManager.currentUser);
			}
			
			// subList is a view, so sorting it reorders profiles in place, but only past the
			// special entries, using UserProfile's compareTo. For example, director, current user,
			// C, A, B becomes director, current user, A, B, C.
			Collections.sort(profiles.subList(specialUsersAmount,profiles.size()));
		}
	}
	
	private boolean isHeader(int position) {
        return position == 0;
    }
	
	@Override
	public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		if (viewType == TYPE_HEADER) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_member_header, parent, false);
		}
		else {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_member_item, parent, false);

		}
		return new MemberHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MemberHolder viewHolder, int position) {
		if(!isHeader(position)) {
			// Row 0 is the header, so row 1 shows profiles[0]. The shifted index is the one
			// compared with specialUsersAmount.
			position = position - 1;
			CommunityMemberListUIHandler.setUpMemberUI(profiles.get(position), viewHolder.itemView.getContext(), viewHolder, position, specialUsersAmount);
		} else {
			// getItemCount() - 1 is the member count without the header.
			CommunityMemberListUIHandler.setUpMemberHeaderUI(viewHolder.itemView.getContext(), viewHolder, getItemCount() - 1);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}
	
	@Override
	public int getItemCount() {
		return profiles.size() + 1;
	}

	
}
