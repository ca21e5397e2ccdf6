/*
 * Profile edit screen showing two items, general information and personal details, through the
 * list and adapter set up by its base class. It will not let the user leave while the first or
 * last name is empty: it shows a warning naming the missing fields, and otherwise marks the
 * profile as set. It also handles picking an avatar photo, saving it locally and uploading it for
 * the current user.
 */
package com.brilario.profile.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.brilario.G;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.profile.IPickAvatarPhotoListener;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfilePickImageActivity;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.profile.edit.ProfileEditInformation;
import com.brilario.profile.edit.ProfileEditPersonalDetail;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;

public class ProfileEditActivity extends AProfilePickImageActivity implements AProfileText.AProfileTextListener, IPickAvatarPhotoListener {

    private ProfileEditInformation _information;

    /*
     * Upload the new picked bitmap and save it
     * */
    @Override
    public void setPickedBitmapToImageView(Bitmap bitmap) {
        // For user id 42 this gives the file <root files dir>/userdata/42/avatar.jpg and the URL
        // G.Urls.API_BASE followed by v2/user/42/picture.
        final String dir = new StringBuilder(FileManager.getRootFilesDir().getAbsolutePath()).append("/userdata/").toString();
        final String fileName = new StringBuilder(dir).append(Integer.toString(PersonDetails.getUserId())).append("/avatar.jpg").toString();
        final String theUrl = new StringBuilder(G.Urls.API_BASE).append("v2/user/").append(PersonDetails.getUserId()).append("/picture").toString();
        Utils.saveAndUploadBitmap(bitmap, fileName, theUrl, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_overview);
        setupMenu();
        // Items are added to _objectsList before init() and update() run, and _information is
        // assigned here, which pageContainEmptyFields relies on later.
        loadProfileDetails();
        init();
        update();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen so edits made in other activities show up.
        update();

    }

    @Override
    public void onBackPressed(){
        // Back is blocked while a name is missing. Otherwise the profile is marked as set and the
        // saved toast is posted before the normal back handling runs.
        if (pageContainEmptyFields()) {
            displayWarningMessage();
        } else {
            hideWarningMessage();
            UserManager.currentUser.setProfile(true);
            ToastManager.post(ToastManager.msgProfileSaved);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // When a name is missing, the click is not passed on and false is returned, so the item is
        // not consumed.
        if (pageContainEmptyFields()) {
            displayWarningMessage();
        } else {
            hideWarningMessage();
            UserManager.currentUser.setProfile(true);
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void loadProfileDetails() {
        _information = new ProfileEditInformation(this);
        _objectsList.add(_information);
        _objectsList.add(new ProfileEditPersonalDetail(this));
    }

    /**
     * True when the first name or last name is empty; other fields are not checked.
     */
    public boolean pageContainEmptyFields(){
        return _information.isFirstNameEmpty() || _information.isLastNameEmpty();
    }

    /**
     * Fills the base class's "please enter your" format with the upper-cased localised labels of
     * the missing fields; with both missing the argument is " FIRSTNAME, LASTNAME" in the current
     * language. If neither is missing, an empty message is passed.
     */
    public void displayWarningMessage() {
        String msg = "";
        final String firstname = ProfileEnum.Detail.FIRSTNAME.getLocalisedString(this).toUpperCase();
        final String lastname = ProfileEnum.Detail.LASTNAME.getLocalisedString(this).toUpperCase();

        if (_information.isFirstNameEmpty() && _information.isLastNameEmpty()) {
            msg = String.format(getString(R.string.profilePleaseEnterYour), " " + firstname + ", " + lastname);
        } else if (_information.isFirstNameEmpty() && !_information.isLastNameEmpty()) {
            msg = String.format(getString(R.string.profilePleaseEnterYour), " " + firstname);
        } else if (!_information.isFirstNameEmpty() && _information.isLastNameEmpty()) {
            msg = String.format(getString(R.string.profilePleaseEnterYour), " " + lastname);
        }
        super.displayWarningMessage(msg);
    }

    //TODO factorize
    @Override public void onClickEvent(final int pos, final ProfileEnum.Detail d) {
        launchActivity(d);
    }

    @Override public TSActivityPageInfo getActivityPageInfo() { return TSActivityPageInfo.PROFILEEDIT; }

    @Override public void pickAvatarPhoto() { pickPhoto(); }
}
