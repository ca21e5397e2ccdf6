/*
 * A profile section that lists four access features, each shown as a ProfileCurrentAccess view
 * with an icon and a title from string resources. On each bind, an unverified current user sees
 * three of the rows greyed out. The holder attaches a tooltip annotation. It also sends an
 * unverified user who taps the modules row to the verification page.
 */
package com.brilario.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.customViews.ProfileCurrentAccess;
import com.brilario.tsui.controls.TSAnnotatedText;
import com.brilario.users.UserManager;

public class ProfileEditCurrentAccess extends AProfileObject {

    public ProfileEditCurrentAccess() {
        _type = ProfileEnum.State.CURRENTACCESS;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        Context context = holder.itemView.getContext();
        ProfileHolder pHolder = (ProfileHolder) holder;

        // Each icon is given as a single-character string.
        pHolder._cvCAModules.setIcon("\u00a9");
        pHolder._cvCAEarlyAccess.setIcon("\u2197");
        pHolder._cvCACollabo.setIcon("\u2260");
        pHolder._cvCAVerifiedBadge.setIcon("a");

        pHolder._cvCAModules.setTitle(context.getString(R.string.profileAccessModules));
        pHolder._cvCAEarlyAccess.setTitle(context.getString(R.string.profileAccessEarlyAccess));
        pHolder._cvCACollabo.setTitle(context.getString(R.string.profileAccessCollaborate));
        pHolder._cvCAVerifiedBadge.setTitle(context.getString(R.string.profileAccessVerifiedBadge));

        // The modules row is never greyed. For verified users no colour is set here, so the rows
        // keep whatever colour they already had.
        if(!UserManager.currentUser.isVerified()) {
        	pHolder._cvCAEarlyAccess.setColor(ContextCompat.getColor(context,R.color.mid_light_grey));
        	pHolder._cvCACollabo.setColor(ContextCompat.getColor(context,R.color.mid_light_grey));
        	pHolder._cvCAVerifiedBadge.setColor(ContextCompat.getColor(context,R.color.mid_light_grey));
        }
        
    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_current_access, parent, false);
    }

    public static class ProfileHolder extends ProfileAdapter.ViewHolder {
        private ProfileCurrentAccess _cvCAModules;
        private ProfileCurrentAccess _cvCAEarlyAccess;
        private ProfileCurrentAccess _cvCACollabo;
        private ProfileCurrentAccess _cvCAVerifiedBadge;
        private TSAnnotatedText tooltip;

        public ProfileHolder(View v) {
            super(v);
            _cvCAModules = (ProfileCurrentAccess) v.findViewById(R.id.cvCAModules);
            _cvCAEarlyAccess = (ProfileCurrentAccess) v.findViewById(R.id.cvCAEarlyAccess);
            _cvCACollabo = (ProfileCurrentAccess) v.findViewById(R.id.cvCACollabo);
            _cvCAVerifiedBadge = (ProfileCurrentAccess) v.findViewById(R.id.cvCAVerifiedBadge);
            tooltip = (TSAnnotatedText) v.findViewById(R.id.cvToolTip);
            // The annotation layout is inflated with no parent only so one child view can be
            // handed to the tooltip.
            View anno = LayoutInflater.from(v.getContext()).inflate(R.layout.profile_current_access_tooltip, null, false);
            tooltip.setAnnotation(anno.findViewById(R.id.tooltipAnnotation));

            _cvCAModules.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Verification is checked when the row is tapped, not when it is bound. A tap
                    // by a verified user does nothing.
                    if (!UserManager.currentUser.isVerified()) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                        context.startActivity(intent);
                    }
                }
            });

        }
    }
}
