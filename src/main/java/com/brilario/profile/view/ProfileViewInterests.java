/*
 * A profile list item that shows the current user's specialty names as ProfileViewText rows in the
 * holder's container. updateView clears the container and then chooses a layout by device. On a
 * real tablet, the first specialty gets one row and the second and third are joined into a second
 * row. On a phone, each of the first three specialties gets its own row. At most three names are
 * shown, and missing ones become empty rows, so each device type always gets the same number of
 * rows. Every row receives the listener passed to the constructor.
 */
package com.brilario.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;

import java.util.List;

public final class ProfileViewInterests extends AProfileObject {

    /**
     * Shared by every row this item builds.
     */
    private final AProfileText.AProfileTextListener _listener;

    public ProfileViewInterests(final AProfileText.AProfileTextListener listener) {
        _type = ProfileEnum.State.VIEWINTERESTS;
        _listener = listener;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        final ProfileHolder profileHolder = (ProfileHolder)holder;
        // Clearing first stops rows from piling up when the same holder is bound again.
        profileHolder._llContainer.removeAllViews();
        List<String> specialties = UserManager.currentUser.getSpecialtyNames();
        ((ProfileHolder)holder)._generalView.invalidate();
        if(Device.isRealTablet(holder.itemView.getContext())) {
            addInterestTablet(holder, specialties);
        } else {
            addInterestPhone(holder, specialties);
        }
    }

    private void addInterestTablet(final ProfileAdapter.ViewHolder holder, final List<String> specialities){
        final ProfileHolder profileHolder = (ProfileHolder)holder;

        String main = "";
        String secondary = "";

        // Example: ["A","B","C","D"] gives main "A" and secondary "B, C". ["A"] gives main "A" and
        // an empty secondary row.
        if (!specialities.isEmpty()){

            main = specialities.get(0);
            if (specialities.size() > 1) {
                secondary = specialities.get(1);
                if (specialities.size() > 2)
                    secondary += ", "+specialities.get(2);
            }
        }

        addRow(new ProfileViewText(profileHolder._generalView.getContext()).init(ProfileEnum.Detail.FIRSTINTEREST,
                main, _listener),holder);
        addRow(new ProfileViewText(profileHolder._generalView.getContext()).init(ProfileEnum.Detail.SECONDINTEREST,
                secondary, _listener),holder);
    }

    private void addInterestPhone(final ProfileAdapter.ViewHolder holder, final List<String> specialities){

        final ProfileHolder profileHolder = (ProfileHolder)holder;

        String pri = "";
        String sec = "";
        String oth = "";

        // Example: ["A","B"] gives pri "A", sec "B" and an empty third row.
        if (!specialities.isEmpty()){

            pri = specialities.get(0);
            if(specialities.size()>1) {
                sec = specialities.get(1);
                if(specialities.size()>2)
                    oth = specialities.get(2);
            }
        }

        addRow(new ProfileViewText(profileHolder._generalView.getContext()).init(ProfileEnum.Detail.FIRSTINTEREST,
                pri, _listener),holder);
        addRow(new ProfileViewText(profileHolder._generalView.getContext()).init(ProfileEnum.Detail.SECONDINTEREST,
                sec, _listener),holder);
        addRow(new ProfileViewText(profileHolder._generalView.getContext()).init(ProfileEnum.Detail.THIRDINTEREST,
                oth, _listener),holder);
    }

    /**
     * Each row fills the container's width and wraps its own height.
     */
    private void addRow(ProfileViewText profileViewText, final ProfileAdapter.ViewHolder holder) {
        ((ProfileHolder)holder)._llContainer.addView(profileViewText.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflated without attaching, so the parent's layout params apply and the caller adds the
     * view.
     */
    public static View getView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_interests, parent, false);
    }

    /**
     * Has no fields of its own; _llContainer and _generalView used above come from
     * AProfileListItemHolder.
     */
    public static class ProfileHolder extends AProfileListItemHolder {

        public ProfileHolder(final View v) {
            super(v);
        }
    }

}
