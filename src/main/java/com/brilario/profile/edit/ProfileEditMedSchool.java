/*
 * One selectable medical school in a picker list. Binding prepares a ProfileListItem through the
 * inherited initialize and sets a click handler. A click maps the shown name to a school id,
 * stores it on the current user, closes the view through discardView and posts the school-saved
 * toast.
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
import com.brilario.utils.SchoolHelper;
import com.brilario.utils.ToastManager;

public class ProfileEditMedSchool extends AProfileObject {
    public ProfileEditMedSchool(String name, boolean isChecked, TSDialogFragment fragment) {
        _title = name;
        _type = ProfileEnum.State.PROFILEMEDSCHOOL;
        _isChecked = isChecked;
        _fragment = fragment;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        final ProfileListItem medSchool = ((ProfileHolder) holder)._llContainer;
        initialize(medSchool);
        // setOnClickListener replaces any handler from an earlier bind, so a recycled item only
        // ever saves the school it shows now.
        medSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The title read from the item at click time is what gets looked up, not the
                // constructor's _title.
                saveInformation(holder, medSchool.getTitle());
            }
        });
    }

    private void saveInformation(ProfileAdapter.ViewHolder holder, String medSchoolSelected){
        // The lookup is by display name, so the stored id depends on SchoolHelper knowing that
        // exact string.
        int medSchoolId = SchoolHelper.getInstance().getId(medSchoolSelected);
        UserManager.currentUser.setMedicalSchool(medSchoolId);

        discardView(holder.itemView.getContext());
        ToastManager.post(ToastManager.msgMedSchoolSaved);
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
