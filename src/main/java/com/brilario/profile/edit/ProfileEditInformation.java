/*
 * A profile section for editing the current user's first and last name. Each bind clears the
 * holder's container and refreshes the avatar if the layout has one. It then adds two
 * ProfileEditText rows filled from the current user. Every keystroke in either field re-checks
 * both fields through the stored field references, shows or clears warnings, and saves that row's
 * value.
 */
package com.brilario.profile.edit;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.brilario.profile.customViews.ProfileAvatar;
import com.brilario.uiutils.CFEditText;
import com.brilario.users.UserManager;

public class ProfileEditInformation extends AProfileObject {

    /**
     * Stays null when the activity does not implement the listener, and is passed as-is to each
     * row's initListener.
     */
    private AProfileText.AProfileTextListener _listener;
    private AProfileActivity _act;
    private CFEditText _firstName;
    private CFEditText _lastName;

    public ProfileEditInformation(AProfileActivity pageActivity) {
        _type = ProfileEnum.State.EDITINFORMATION;
        _act = pageActivity; 

        if (pageActivity instanceof AProfileText.AProfileTextListener) {
            _listener = (AProfileText.AProfileTextListener) pageActivity;
        }
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder){

        ((ProfileHolder) holder)._llContainer.removeAllViews();

        // findViewById returns null when the inflated layout has no avatar view, so the avatar is
        // refreshed only when one is present.
        if(((ProfileHolder) holder)._cvAvatar != null){
            ((ProfileHolder) holder)._cvAvatar.blackIcon();
            ((ProfileHolder) holder)._cvAvatar.update();
        }

        // Both fields must be assigned before any text change fires, because each watcher reads
        // both through isFirstNameEmpty and isLastNameEmpty.
        _firstName = addRow(
                new ProfileEditText(_act).init(
                        ProfileEnum.Detail.FIRSTNAME,
                        UserManager.currentUser.getFirstName(),
                        _act.getResources().getString(R.string.loginFirstName),
                        null,
                        true)
                        .initListener(_listener),
                holder);

        _lastName = addRow(
                new ProfileEditText(_act).init(
                        ProfileEnum.Detail.LASTNAME,
                        UserManager.currentUser.getLastName(),
                        _act.getResources().getString(R.string.loginLastName),
                        null,
                        true)
                        .initListener(_listener),
                holder);
    }

    /**
     * Adds the row's view to the container and returns its edit field. A text watcher is attached
     * to the field first.
     */
    private CFEditText addRow(final ProfileEditText profileEditText, ProfileAdapter.ViewHolder holder) {
        ((ProfileHolder) holder)._llContainer.addView(profileEditText.getView());

        profileEditText.getVField().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // An emptied field shows its own warning hint. The activity-level warning is
                // hidden only once both fields are non-empty. For example, clearing "Ana" shows
                // the hint, and typing "A" back hides the warning only if the last name is also
                // filled.
                if ("".equals(profileEditText.getVField().getText().toString())) {
                    profileEditText.displayWarningHint();
                } else {
                    if (!isFirstNameEmpty() && !isLastNameEmpty()) {
                        _act.hideWarningMessage();
                    }
                }
                // Saving runs on every change, including when the field has just become empty.
                profileEditText.saveInformation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable editable) {}

        });

        return profileEditText.getVField();
    }

    public boolean isFirstNameEmpty() {
        return ("".equals(_firstName.getText().toString()));
    }

    public boolean isLastNameEmpty() {
        return ("".equals(_lastName.getText().toString()));
    }

    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_edit_fullname, parent, false);
        return v;
    }

    /**
     * Holder for the edit layout. The avatar lookup can be null when the layout has no avatar
     * view, which updateView checks for.
     */
    public static class ProfileHolder extends AProfileListItemHolder {
        private ProfileAvatar _cvAvatar;

        public ProfileHolder(View v) {
            super(v);
            _cvAvatar = (ProfileAvatar) v.findViewById(R.id.cvAvatar);
        }
    }
}
