/*
 * Represents one interest entry in a profile list. The constructor records the interest text, the
 * registration flag and the list state. updateView pushes them into a ProfileListItem, which
 * getView creates in code rather than inflating from a layout.
 */
package com.brilario.profile.edit;

import android.view.View;
import android.view.ViewGroup;

import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.customViews.ProfileListItem;
import com.brilario.profile.fragments.ProfileInterestsFragment;

public class ProfileEditInterest extends AProfileObject {
    /**
     * Passed to the item on every bind, so a recycled view picks up the flag of the entry it now
     * shows.
     */
    private boolean isRegistration = false;
    private ProfileInterestsFragment _fragment;

    public ProfileEditInterest(String interest, ProfileInterestsFragment act, boolean registration) {
        _title = interest;
        _fragment = act;
        _type = ProfileEnum.State.PROFILEINTEREST;
        isRegistration = registration;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        ProfileListItem interest = ((ProfileHolder) holder)._llContainer;
        interest.setTitle(_title);
        interest.setRegistration(isRegistration);
        interest.getTitle();
        interest.initStage();
    }


    public static class ProfileHolder extends AProfileHolder {
        public ProfileHolder(View v) {
            super(v);
        }
    }

    /**
     * Builds the row view in code; ProfileHolder wraps it so updateView can reach it as a
     * ProfileListItem.
     */
    public static View getView(ViewGroup parent) {
        return new ProfileListItem(parent.getContext());
    }
}
