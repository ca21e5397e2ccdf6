/*
 * One selectable hospital row in a picker dialog, drawn as a ProfileListItem. Binding runs the
 * base class's initialize on the row and sets a click listener. A tap looks up the numeric id of
 * the displayed hospital name, stores it on the current user, calls discardView with the row's
 * context and posts a saved toast.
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
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.ToastManager;

public class ProfileEditHospital extends AProfileObject {

    public ProfileEditHospital(String hospital, boolean isChecked, TSDialogFragment fragment) {
        _title = hospital;
        _type = ProfileEnum.State.PROFILEHOSPITAL;
        _isChecked = isChecked;
        _fragment = fragment;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {

        // The cast throws if the adapter hands over any other holder type.
        final ProfileHolder pHolder = (ProfileHolder) holder;
        final ProfileListItem hospital = pHolder._llContainer;

        initialize(hospital);

        // Setting the listener again on each bind replaces the one left by the previous binding of
        // a recycled row.
        hospital.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveInformation(holder, hospital.getTitle());
            }
        });

    }

    private void saveInformation(ProfileAdapter.ViewHolder holder, String hospitalSelected) {
        // The user stores an int id rather than the name, so the title shown must match a name
        // that HospitalHelper can look up.
        int hospitalId = HospitalHelper.getInstance().getId(hospitalSelected);
        UserManager.currentUser.setHospital(hospitalId);

        discardView(holder.itemView.getContext());

        ToastManager.post(ToastManager.msgHospitalSaved);
    }

    public static View getView(ViewGroup parent) {

        // The row is created in code rather than inflated, so it has no layout params from a
        // parent.
        return new ProfileListItem(parent.getContext());
    }

    public static class ProfileHolder extends AProfileHolder {

        public ProfileHolder(View v) {
            super(v);
        }
    }
}
