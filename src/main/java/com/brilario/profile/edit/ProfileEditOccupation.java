/*
 * One choice in an occupation list, bound into a ProfileListItem by the inherited initialize. A
 * click turns the item's displayed title into an occupation id through OccupationHelper and stores
 * it as the current user's medical occupation. It then dismisses through discardView and posts the
 * profession-saved toast.
 */
package com.brilario.profile.edit;

import android.view.View;
import android.view.ViewGroup;

import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.TSDialogFragment;
import com.brilario.profile.customViews.ProfileListItem;
import com.brilario.users.UserManager;
import com.brilario.utils.OccupationHelper;
import com.brilario.utils.ToastManager;

public class ProfileEditOccupation extends AProfileObject {
    public ProfileEditOccupation(String occupation, boolean isChecked, TSDialogFragment fragment) {
        _title = occupation;
        _type = ProfileEnum.State.PROFILEOCCUPATION;
        _isChecked = isChecked;
        _fragment = fragment;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        final ProfileListItem occupation = ((ProfileHolder) holder)._llContainer;
        initialize(occupation);
        // Replaces the handler from any earlier bind, so a reused item never saves a previous
        // row's occupation.
        occupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                saveInformation(holder, occupation.getTitle());
            }
        });
    }

    /**
     * The id comes from the title text passed in from the click, so the stored value follows
     * whatever string the item shows.
     */
    private void saveInformation(ProfileAdapter.ViewHolder holder, String occupation){
        int occupationId = OccupationHelper.getInstance().getId(occupation);
        UserManager.currentUser.setMedicalOccupation(occupationId);
        discardView(holder.itemView.getContext());
        ToastManager.post(ToastManager.msgProfessionSaved);
    }

    public static class ProfileHolder extends AProfileHolder {
        public ProfileHolder(View v) {
            super(v);
        }
    }

    public static View getView(ViewGroup parent) {
        return new ProfileListItem(parent.getContext());
    }
}
