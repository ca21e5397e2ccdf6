/*
 * Header row for the interests screen, inflated from profile_interests_header. The holder looks up
 * its text views and interest items once, when it is created. updateView recolours the four header
 * text views to white only when the header is shown during registration; otherwise binding changes
 * nothing.
 */
package com.brilario.profile.edit;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.customViews.ProfileListItem;
import com.brilario.profile.fragments.ProfileInterestsFragment;

public class ProfileEditInterestsHeader extends AProfileObject {
    /**
     * Set once in the constructor; the fragment argument passed alongside it is not stored.
     */
    private boolean _isRegistration = false;

    public ProfileEditInterestsHeader(ProfileInterestsFragment act, boolean registration) {
        _type = ProfileEnum.State.PROFILEINTERESTSHEADER;
        this._isRegistration = registration;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        if (_isRegistration) {
            // The context comes from the bound item view, and ContextCompat resolves each colour
            // resource against it.
            Context context = holder.itemView.getContext();

            ((ProfileHolder) holder)._tvTitleInterest.setTextColor(ContextCompat.getColor(context, R.color.White));
            ((ProfileHolder) holder)._tvTitleInterestHint.setTextColor(ContextCompat.getColor(context, R.color.White));
            ((ProfileHolder) holder)._tvPrimaryInterest.setTextColor(ContextCompat.getColor(context, R.color.White));
            ((ProfileHolder) holder)._tvSelectInterest.setTextColor(ContextCompat.getColor(context, R.color.White));
        }
    }

    private void displaySecondaryInterests(ProfileAdapter.ViewHolder holder) {
        ProfileListItem interestObject;
        interestObject = ((ProfileHolder) holder)._cvFirstSecondaryInterest;
        interestObject = ((ProfileHolder) holder)._cvSecondSecondaryInterest;
    }

    private static void displayWarningInterest(ProfileListItem interestObject, String name) {
        interestObject.setVisibility(View.VISIBLE);
        interestObject.warningBox();
        interestObject.setTitle(name);
    }

    private static void displayFirstSelectedInterest(ProfileListItem interestObject, String name) {
        interestObject.setVisibility(View.VISIBLE);
        interestObject.primaryInterestSelected();
        interestObject.setTitle(name);
    }

    private static void displaySelectedInterest(ProfileListItem interestObject, String name) {
        interestObject.setVisibility(View.VISIBLE);
        interestObject.secondaryInterestSelected();
        interestObject.setTitle(name);
    }

    /**
     * Caches the header's child views by id when the holder is created, so each bind reads fields
     * instead of searching the view tree again.
     */
    public static class ProfileHolder extends AProfileListItemHolder {
        private TextView _tvTitleInterest, _tvTitleInterestHint, _tvPrimaryInterest, _tvSelectInterest;
        private ProfileListItem _cvPrimaryInterest;
        private LinearLayout _llSecondaryInterest;
        private ProfileListItem _cvFirstSecondaryInterest, _cvSecondSecondaryInterest;

        /**
         * Each lookup is cast to the expected widget type. If a layout id points at a different
         * view class, this throws ClassCastException when the holder is built.
         */
        public ProfileHolder(View v) {
            super(v);
            _cvPrimaryInterest = (ProfileListItem) v.findViewById(R.id.cvPrimaryInterest);
            _tvTitleInterest = (TextView) v.findViewById(R.id.tvTitleInterest);
            _tvTitleInterestHint = (TextView) v.findViewById(R.id.tvTitleInterestHint);
            _tvPrimaryInterest = (TextView) v.findViewById(R.id.tvPrimaryInterest);
            _tvSelectInterest = (TextView) v.findViewById(R.id.llProgressView);
            _llSecondaryInterest = (LinearLayout) v.findViewById(R.id.llSecondaryInterest);
            _cvFirstSecondaryInterest = (ProfileListItem) v.findViewById(R.id.cvFirstSecondary);
            _cvSecondSecondaryInterest = (ProfileListItem) v.findViewById(R.id.cvSecondSecondary);
        }
    }

    /**
     * Inflated with attachToRoot false because the adapter attaches the view itself; parent is
     * passed so the layout root's parameters are resolved against it.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_interests_header, parent, false);
    }
}
