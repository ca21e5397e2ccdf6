/*
 * One selectable country row in a picker dialog, drawn as a ProfileListItem. Binding runs the base
 * class's initialize on the row and sets a click listener. A tap turns the displayed country name
 * into a code, stores it as the current user's residence country, calls discardView with the row's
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
import com.brilario.utils.CountryHelper;
import com.brilario.utils.ToastManager;

public class ProfileEditCountry extends AProfileObject {

    public ProfileEditCountry(String title, boolean isChecked, TSDialogFragment fragment) {
        _title = title;
        _type = ProfileEnum.State.PROFILECOUNTRY;
        _isChecked = isChecked;
        _fragment = fragment;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {

        // The cast throws if the adapter hands over any other holder type.
        final ProfileHolder pHolder = (ProfileHolder) holder;
        final ProfileListItem country = pHolder._llContainer;

        initialize(country);

        // Setting the listener again on each bind replaces the one left by the previous binding of
        // a recycled row.
        country.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's current title is read at tap time, not when the view is bound.
                saveInformation(holder, country.getTitle());

            }
        });

    }

    private void saveInformation(ProfileAdapter.ViewHolder holder, String country) {
        // The saved value is the code CountryHelper returns for the displayed name, not the name
        // itself.
        String countryCode = CountryHelper.getInstance().getCodeCountry(country);
        UserManager.currentUser.setResidenceCountry(countryCode);

        discardView(holder.itemView.getContext());

        ToastManager.post(ToastManager.msgCountrySaved);

    }

    public static View getView(ViewGroup parent) {
        // The row is built in code with no layout inflation, so no parent layout params are
        // applied.
        return new ProfileListItem(parent.getContext());

    }

    public static class ProfileHolder extends AProfileHolder {

        public ProfileHolder(View v) {
            super(v);
        }
    }
}
