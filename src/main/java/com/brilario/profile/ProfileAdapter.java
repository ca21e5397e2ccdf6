/*
 * Feeds a RecyclerView with a list of profile items, each an AProfileObject that both names its
 * row kind and fills in its own row. For each position, getItemViewType reports the item's
 * ProfileEnum.State ordinal. The layout manager passes that number back to onCreateViewHolder,
 * which turns it into a State and builds the matching holder class, using the same class's static
 * getView to inflate the row. onBindViewHolder then hands the holder to the item at that position,
 * so each item's updateView must accept the holder type its state maps to. The adapter keeps its
 * own list, which updateData replaces as a whole.
 */
package com.brilario.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.edit.ProfileEditChannelAccess;
import com.brilario.profile.edit.ProfileEditCountry;
import com.brilario.profile.edit.ProfileEditCurrentAccess;
import com.brilario.profile.edit.ProfileEditHospital;
import com.brilario.profile.edit.ProfileEditInformation;
import com.brilario.profile.edit.ProfileEditInterest;
import com.brilario.profile.edit.ProfileEditInterests;
import com.brilario.profile.edit.ProfileEditInterestsHeader;
import com.brilario.profile.edit.ProfileEditMedSchool;
import com.brilario.profile.edit.ProfileEditOccupation;
import com.brilario.profile.edit.ProfileEditPersonalDetail;
import com.brilario.profile.edit.ProfileEditStage;
import com.brilario.profile.fragments.ProfileViewVerify;
import com.brilario.profile.view.ProfileViewInterests;
import com.brilario.profile.view.ProfileViewPersonalDetail;
import com.brilario.profile.view.ProfileViewProgress;
import com.brilario.profile.view.ProfileViewSpecialties;
import com.brilario.profile.view.ProfileViewSummary;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    /**
     * Empty base holder; each row kind subclasses it with its own view lookups, and the adapter
     * only passes it through.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Owned by the adapter: the constructor and updateData copy entries in, so later changes to a
     * caller's list are not seen until updateData is called again.
     */
    private List<AProfileObject> _objectsList = new ArrayList<AProfileObject>();

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProfileAdapter(ArrayList<AProfileObject> objectsList) {
        // addAll copies only the references, so the items themselves stay shared with the caller;
        // a null list throws NullPointerException here.
        this._objectsList.addAll(objectsList);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so indexing values() recovers the
        // same State; for example 2 gives VIEWPERSONALDETAIL and 20 gives LOGOUT. A number outside
        // the enum's range throws ArrayIndexOutOfBoundsException.
        ProfileEnum.State valueType = ProfileEnum.State.values()[viewType];
        ViewHolder holder = null;
        // Each case pairs a holder class with that same class's static getView, so the inflated
        // layout has the views the holder looks up.
        switch (valueType) {
            case VIEWPERSONALDETAIL:
                holder = new ProfileViewPersonalDetail.ProfileHolder(ProfileViewPersonalDetail.getView(parent));
                break;
            case VIEWINTERESTS:
                holder = new ProfileViewInterests.ProfileHolder(ProfileViewInterests.getView(parent));
                break;
            case VIEWSPECIALTIES:
                holder = new ProfileViewSpecialties.ProfileHolder(ProfileViewSpecialties.getView(parent));
                break;
            case PROFILECOMPLETED:
                holder = new ProfileViewProgress.ProfileHolder(ProfileViewProgress.getView(parent));
                break;
            case LOGOUT:
                holder = new ProfileLogout.ProfileHolder(ProfileLogout.getView(parent));
                break;
            case EDITPERSONALDETAIL:
                holder = new ProfileEditPersonalDetail.ProfileHolder(ProfileEditPersonalDetail.getView(parent));
                break;
            case EDITINTERESTS:
                holder = new ProfileEditInterests.ProfileHolder(ProfileEditInterests.getView(parent));
                break;
            case EDITINFORMATION:
                holder = new ProfileEditInformation.ProfileHolder(ProfileEditInformation.getView(parent));
                break;
            case PROFILESUMMARY:
                holder = new ProfileViewSummary.ProfileHolder(ProfileViewSummary.getView(parent));
                break;
            case PROFILEVERIFY:
                holder = new ProfileViewVerify.ProfileHolder(ProfileViewVerify.getView(parent));
                break;
            case PROFILECOUNTRY:
                holder = new ProfileEditCountry.ProfileHolder(ProfileEditCountry.getView(parent));
                break;
            case PROFILEHOSPITAL:
                holder = new ProfileEditHospital.ProfileHolder(ProfileEditHospital.getView(parent));
                break;
            case PROFILEMEDSCHOOL:
                holder = new ProfileEditMedSchool.ProfileHolder(ProfileEditMedSchool.getView(parent));
                break;
            case PROFILEINTEREST:
                holder = new ProfileEditInterest.ProfileHolder(ProfileEditInterest.getView(parent));
                break;
            case PROFILEOCCUPATION:
                holder = new ProfileEditOccupation.ProfileHolder(ProfileEditOccupation.getView(parent));
                break;
            case PROFILEINTERESTSHEADER:
                holder = new ProfileEditInterestsHeader.ProfileHolder(ProfileEditInterestsHeader.getView(parent));
                break;
            case STAGE:
                holder = new ProfileEditStage.ProfileHolder(ProfileEditStage.getView(parent));
                break;
            case CURRENTACCESS:
                holder = new ProfileEditCurrentAccess.ProfileHolder(ProfileEditCurrentAccess.getView(parent));
                break;
            case CHANNELACCESS:
                holder = new ProfileEditChannelAccess.ProfileHolder(ProfileEditChannelAccess.getView(parent));
                break;
        }
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item decides how to fill the holder; the holder was built for the view type reported
        // for this same position.
        AProfileObject vo = _objectsList.get(position);
        vo.updateView(holder);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return _objectsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        AProfileObject vo = _objectsList.get(position);
        // Using the ordinal keeps view type and State in one-to-one step; reordering State changes
        // the numbers on both sides together.
        return vo.getType().ordinal();
    }

    /**
     * Clears before adding so old rows do not linger, then notifyDataSetChanged makes the
     * RecyclerView ask again for the count, types and bindings of every row. Items are copied by
     * reference, as in the constructor.
     */
    public void updateData(List<AProfileObject> data) {
        _objectsList.clear();
        _objectsList.addAll(data);
        this.notifyDataSetChanged();
    }
}
