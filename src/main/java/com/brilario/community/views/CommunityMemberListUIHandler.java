/*
 * Binds member rows and the member-count header in the community member list, using a UserProfile
 * and the shared CommunityManager.currentBoard group. The row method compares the profile's user
 * id with the group's director and admin ids to pick the role label and its colour. It also
 * compares the profile with UserManager.currentUser to mark the viewer's own row.
 * CommunityManager.currentBoard must therefore be set before rows are bound.
 */
package com.brilario.community.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.community.controllers.MemberHolder;
import com.brilario.community.models.CommunityManager;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;

public class CommunityMemberListUIHandler {
    /**
     * Formats the communityNumMembers string with count, so that resource must hold exactly one
     * integer format specifier.
     */
    public static void setUpMemberHeaderUI(Context ct, MemberHolder contactViewHolder, int count)
    {
        contactViewHolder.tvMembers.setText(String.format(ct.getString(R.string.communityNumMembers), count));
    }

    /**
     * Returns null on every path. A null profile leaves only the row background, with name and
     * role hidden; INVISIBLE rather than GONE keeps their space in the layout.
     */
    public static TextView setUpMemberUI(@Nullable UserProfile profile, Context ct,  MemberHolder contactViewHolder, int position, int count)
    {
        // The own-row marker appears only when the profile is the current user and is never shown
        // on the director's row, even when the viewer is the director.
        if((profile != null) && (profile.equals(UserManager.currentUser)) && (profile.getUserId() != CommunityManager.currentBoard.group.getDirectorId())) {
            contactViewHolder.tvCurrentUser.setVisibility(View.VISIBLE);
        } else {
            contactViewHolder.tvCurrentUser.setVisibility(View.INVISIBLE);
        }

        // Rows before count get the special background. With count 2, positions 0 and 1 are
        // special and position 2 onward use the plain one.
        if(position<count) {
            contactViewHolder.llBackground.setBackgroundResource(R.drawable.selectable_background_special_member);
        } else {
            contactViewHolder.llBackground.setBackgroundResource(R.drawable.selectable_background_member);
        }

        if(profile == null) {
            contactViewHolder.tvUsername.setVisibility(View.INVISIBLE);
            contactViewHolder.tvUserRole.setVisibility(View.INVISIBLE);
        } else {
            contactViewHolder.tvUsername.setVisibility(View.VISIBLE);
            contactViewHolder.tvUserRole.setVisibility(View.VISIBLE);

            // Director is tested before admin, so a user whose id matches both is labelled
            // director in teal.
            if (profile.getUserId() == CommunityManager.currentBoard.group.getDirectorId()) {
                contactViewHolder.tvUserRole.setTextColor(ContextCompat.getColor(ct, R.color.TSTeal));
                contactViewHolder.tvUserRole.setText(R.string.communityProgramDirector);
            } else if (profile.getUserId() == CommunityManager.currentBoard.group.getTsAdminId()) {
                contactViewHolder.tvUserRole.setTextColor(ContextCompat.getColor(ct, R.color.TSBlue));
                contactViewHolder.tvUserRole.setText(R.string.communityBoardAdmin);

            } else {
                contactViewHolder.tvUserRole.setTextColor(ContextCompat.getColor(ct, R.color.TSDarkGrey));
                contactViewHolder.tvUserRole.setText(profile.getProfessionAndStageString());
            }
            contactViewHolder.tvUsername.setText(profile.getFullName());
            AvatarUtil.selectAvatar(ct, contactViewHolder.ivAvatar, profile.getUserId());

        }

        return null;
    }
}
