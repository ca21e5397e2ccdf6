/*
 * Builds the interests editing block from the current user's specialty names. updateView clears
 * the recycled container, splits the names into a primary string and a combined secondary string,
 * and adds two ProfileEditText rows for them. The activity supplies the resources and the field
 * that should hold focus. When the activity implements AProfileTextListener, it also supplies the
 * listener wired into each row.
 */
package com.brilario.profile.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileActivity;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.users.UserManager;

import java.util.List;

public class ProfileEditInterests extends AProfileObject {
    private AProfileActivity _activity;
    private AProfileText.AProfileTextListener _listener;

    public ProfileEditInterests(AProfileActivity act) {
        _type = ProfileEnum.State.EDITINTERESTS;
        _activity = act;
        // When the activity does not implement the listener interface, _listener stays null, and
        // null is what initListener receives.
        if(act instanceof AProfileText.AProfileTextListener) {
            _listener = (AProfileText.AProfileTextListener) act;
        }
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        ((AProfileListItemHolder) holder)._llContainer.removeAllViews();
        // The container was emptied just above because holders are reused; without that, each bind
        // would append two more rows.
        List<String> specialties = UserManager.currentUser.getSpecialtyNames();
        String focusField = _activity.getFocusField();
        String interestPrimary = "";
        String interestSecondary = "";

        // Only the first three names are used. For ["A","B","C","D"], primary is "A" and secondary
        // is "B, C". With one name secondary stays empty, and with none both stay empty.
        if(!specialties.isEmpty()) {
            interestPrimary = specialties.get(0);
            if(specialties.size() > 1) {
                interestSecondary = specialties.get(1);
                if(specialties.size() > 2) {
                    interestSecondary = interestSecondary + ", " + specialties.get(2);
                }
            }
        }

        addRow(new ProfileEditText(_activity).init(ProfileEnum.Detail.FIRSTINTEREST, interestPrimary, _activity.getResources().getString(R.string.profilePrimaryInterest), focusField, true).initListener(_listener), holder);
        addRow(new ProfileEditText(_activity).init(ProfileEnum.Detail.SECONDINTEREST, interestSecondary, _activity.getResources().getString(R.string.profileSecondaryInterests), focusField, false).initListener(_listener), holder);
    }

    /**
     * Adds the row's view to the holder's container in call order, so the primary row always sits
     * above the secondary row.
     */
    private void addRow(ProfileEditText profileEditext, ProfileAdapter.ViewHolder holder) {
        ((AProfileListItemHolder) holder)._llContainer.addView(profileEditext.getView());
    }

    public static class ProfileHolder extends AProfileListItemHolder {
        public ProfileHolder(View v) {
            super(v);
        }
    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_interests, parent, false);
    }
}
