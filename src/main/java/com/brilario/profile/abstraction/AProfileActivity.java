/*
 * Base activity for the profile screens. init shows _objectsList in a RecyclerView through
 * ProfileAdapter, and update pushes the list to the adapter again. A tap on a profile detail opens
 * a separate activity on phones and a dialog fragment on real tablets. Profession choices are
 * written to UserManager.currentUser by saveProfession, after which the updateView hook redraws.
 * The subclass must set a layout holding the alert and list ids and call init before update, the
 * warning methods or displayNotificationVerification touch those views. Several paths (EULA
 * finish, new intent, reloadProfilePage) finish this instance and start a fresh one.
 */
package com.brilario.profile.abstraction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.menu.MenuActivity;
import com.brilario.profile.IProfileContract;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.activities.ProfileViewActivity;
import com.brilario.profile.fragments.FragmentProfileInteractions;
import com.brilario.profile.fragments.ProfileChangePasswordFragment;
import com.brilario.profile.fragments.ProfileCountryFragment;
import com.brilario.profile.fragments.ProfileHospitalFragment;
import com.brilario.profile.fragments.ProfileInterestsDialogFragment;
import com.brilario.profile.fragments.ProfileMedSchoolFragment;
import com.brilario.profile.fragments.ProfileOccupationFragment;
import com.brilario.profile.fragments.ProfileProfessionFragment;
import com.brilario.profile.fragments.ProfileSpecialtiesDialogFragment;
import com.brilario.profile.fragments.ProfileStageFragment;
import com.brilario.profile.language.LanguagesListFragment;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfession;
import com.brilario.users.UserVerificationState;
import com.brilario.utils.DeepLinkHandler;
import com.brilario.utils.Device;
import com.brilario.utils.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AProfileActivity extends MenuActivity implements
        FragmentProfileInteractions.OnFragmentInteractionListener,
        EulaDialogListener,
        IProfileContract.View {


    /**
     * Stays null until init runs, which is why update checks it before pushing the list.
     */
    protected ProfileAdapter _adapter;
    protected RecyclerView _recyclerView;
    protected LinearLayoutManager _layoutManager;
    protected LinearLayout _llAlert;
    protected LinearLayout _llAlertVerification;
    protected TSTextView _tvFirstAlert;
    private String _focusField = null;
    // Static, so the profile page that reloadProfilePage starts reads the flag set for it.
    public static boolean _displayVerificationNotification = false;

    /**
     * Built once per activity instance and reused each time the language menu item is chosen, so
     * the same fragment object is shown, removed and dismissed.
     */
    private DialogFragment _languageDialog = LanguagesListFragment.newInstance();
    /**
     * The adapter is built over this list in init; subclasses fill it and then call update to
     * refresh the rows.
     */
    protected ArrayList<AProfileObject> _objectsList = new ArrayList<>();

    /**
     * Looks up the views with findViewById, so the content view containing these ids must already
     * be set, or the fields come back null.
     */
    protected void init() {
        _recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        _llAlert = (LinearLayout) findViewById(R.id.llAlert);
        _llAlertVerification = (LinearLayout) findViewById(R.id.llAlertVerification);
        _tvFirstAlert = (TSTextView) findViewById(R.id.tvFirstAlert);

        _layoutManager = new LinearLayoutManager(this);
        _recyclerView.setLayoutManager(_layoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());

        _adapter = new ProfileAdapter(_objectsList);
        _recyclerView.setAdapter(_adapter);
    }


    /**
     * Before init the adapter is null and the call does nothing; after it, the adapter receives
     * the current contents of _objectsList.
     */
    @Override
    public void update() {

        if (_adapter != null)
            _adapter.updateData(_objectsList);

    }

    /**
     * Empty hook that subclasses override to redraw. The tablet dialog callbacks, the verify
     * dialog buttons and display all call it after the profile changes.
     */
    public void updateView() {

    }

    public String getFocusField() {
        return _focusField;
    }

    /**
     * Device.isRealTablet chooses the path: tablets show a dialog over this screen, and phones
     * start the activity class mapped for the detail.
     */
    public void launchActivity(ProfileEnum.Detail type) {
        if (Device.isRealTablet(this))
            launchActivityTablet(type);
        else {
            Intent intent = new Intent(this, AProfileActivity.getActivityClassTypeForPhone(type));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared language dialog if it is still showing, so it does not outlive the
        // activity.
        this.hideLanguageDialog();
    }

    //
    // Profile navigation logic for phones
    //
    public static Class<?> getActivityClassTypeForPhone(ProfileEnum.Detail type) {
        // Holds the activity class chosen below; each case assigns it before the return.
        Class classType;

        // All three interest slots lead to the same interests page, and any detail not listed,
        // falls to the profile view page.
        switch (type) {
            case COUNTRY:
                classType = TSActivityPageInfo.PROFILECOUNTRY.getActivityClass();
                break;
            case MEDSCHOOL:
                classType = TSActivityPageInfo.PROFILEMEDSCHOOL.getActivityClass();
                break;
            case HOSPITAL:
                classType = TSActivityPageInfo.PROFILEHOSPITAL.getActivityClass();
                break;
            case PROFESSION:
                classType = TSActivityPageInfo.PROFILEPROFESSION.getActivityClass();
                break;
            case FIRSTINTEREST:
            case SECONDINTEREST:
            case THIRDINTEREST:
                classType = TSActivityPageInfo.PROFILEINTERESTS.getActivityClass();
                break;
            case PASSWORD:
                classType = TSActivityPageInfo.PROFILEPASSWORD.getActivityClass();
                break;
            case STAGE:
                classType = TSActivityPageInfo.PROFILESTAGEOFTRAINING.getActivityClass();
                break;
            case MEDOCCUPATION:
                classType = TSActivityPageInfo.PROFILEOCCUPATION.getActivityClass();
                break;
            default:
                classType = TSActivityPageInfo.PROFILEVIEW.getActivityClass();
                break;
        }

        return classType;
    }

    //
    // Profile navigation logic for tablets
    //
    public void launchActivityTablet(ProfileEnum.Detail type) {

        // Stays null for details without a case, and then nothing is shown.
        DialogFragment dialog = null;

        switch (type) {
            case COUNTRY:
                dialog = ProfileCountryFragment.newInstance();
                break;
            case MEDSCHOOL:
                dialog = ProfileMedSchoolFragment.newInstance();
                break;
            case HOSPITAL:
                dialog = ProfileHospitalFragment.newInstance();
                break;
            case PROFESSION:
                dialog = ProfileProfessionFragment.newInstance(false);
                break;
            case FIRSTINTEREST:
            case SECONDINTEREST:
            case THIRDINTEREST:
                // The runnable keeps only a weak reference, so a dialog outliving the activity
                // does not hold it in memory. Once the reference is cleared, the runnable skips
                // the update.
                final WeakReference<AProfileActivity> weakThis = new WeakReference<>(this);
                Runnable finish = new Runnable() {
                    @Override
                    public void run() {
                        // If this activity is not already gone by the time this runs, update.
                        final AProfileActivity strongThis = weakThis.get();
                        if (strongThis != null) {
                            // Sets currentUser's profile flag to false before redrawing.
                            // discardView and saveProfession set the same flag to true.
                            UserManager.currentUser.setProfile(false);
                            strongThis.updateView();
                        }
                    }
                };

                // The user's non-medic status picks the editor: non-medics get the interests
                // dialog and everyone else the specialties dialog. Both get the same finish
                // runnable.
                if (UserManager.currentUser.isNonMedic())
                    dialog = new ProfileInterestsDialogFragment().setFinishRunnable(finish);
                else
                    dialog = new ProfileSpecialtiesDialogFragment().setFinishRunnable(finish);

                break;
            case PASSWORD:
                dialog = ProfileChangePasswordFragment.newInstance(false);
                break;
            case STAGE:
                dialog = ProfileStageFragment.newInstance();
                break;
            case MEDOCCUPATION:
                dialog = ProfileOccupationFragment.newInstance();
                break;
            default:
                break;
        }

        if (dialog != null) {
            // Shown with an empty tag, so none of these dialogs can be looked up by tag later.
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only the first, handing this page's info to the shared
        // DeepLinkHandler. The ready callback does nothing here.
        DeepLinkHandler.getInstance().launchDeepLink(getActivityPageInfo(), this, new DeepLinkHandler.DeepLinkHandlerCallback() {
            @Override
            public void onDeeplinkReady() {

            }
        });
    }

    /**
     * Needs init first, since _llAlert is null until then.
     */
    public void hideWarningMessage() {
        _llAlert.setVisibility(View.GONE);
    }

    /**
     * Shows the alert bar and puts msg in its first text view. Calling it again replaces the text.
     */
    public void displayWarningMessage(String msg) {
        _llAlert.setVisibility(View.VISIBLE);
        _tvFirstAlert.setText(msg);
    }

    @Override
    public void displayRailMenu(MenuItem searchItem) {

        // Expanding the search item locks both drawers closed and shuts any that are open.
        // Collapsing unlocks them again.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null)
                    actionBar.setIcon(R.drawable.railmenu_icon);

                // Each side is checked separately, so whichever drawer is open at the start or end
                // edge gets closed.
                if (_drawerLayout.isDrawerOpen(Gravity.START))
                    _drawerLayout.closeDrawer(Gravity.START);
                if (_drawerLayout.isDrawerOpen(Gravity.END))
                    _drawerLayout.closeDrawer(Gravity.END);


                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                return true; // Return true to collapse action view
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.language:
                // show adds the fragment in ft. Removing the same instance in that transaction
                // first means a repeated menu selection does not try to add a fragment that is
                // still attached.
                FragmentTransaction ft = getSupportFragmentManager().
                        beginTransaction().
                        remove(_languageDialog);
                _languageDialog.show(ft, "LanguageDialog");
                break;

            case R.id.openProfile:
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEEDIT.getActivityClass());
                startActivity(intent);
                break;
            default:
                break;
        }

        // The superclass handler runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLanguageDialog() {
        if (_languageDialog.isVisible())
            _languageDialog.dismiss();
    }

    /**
     * Shows the verification banner once per flag set: the flag is cleared as it is shown, so a
     * later call hides the banner unless reloadProfilePage sets the flag again.
     */
    protected void displayNotificationVerification() {

        if (AProfileActivity.this._displayVerificationNotification == true) {
            _llAlertVerification.setVisibility(View.VISIBLE);
            AProfileActivity.this._displayVerificationNotification = false;
        } else {
            _llAlertVerification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishEulaDialog(boolean success, EulaDialog.EULA_FROM source) {
        // Restarts this screen with its current intent whether or not the EULA step succeeded;
        // success and source are not read.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Instead of updating in place, finishes this instance and starts a new one from the
        // incoming intent, so the screen is rebuilt from that intent's data.
        this.finish();
        this.startActivity(intent);
    }

    @Override
    public void reloadProfilePage(JSONObject payload) throws JSONException {

        // Writes the profile view page id into the caller's payload object, which is changed in
        // place.
        payload.put("page_id", TSActivityPageInfo.PROFILEVIEW.getEventId());
        // Set before finish and the new start, so the flag is already true when the next profile
        // screen calls displayNotificationVerification.
        AProfileActivity.this._displayVerificationNotification = true;
        finish();
        Bundle b = new Bundle();
        // The started ProfileViewActivity receives getProfile set to false in its extras.
        b.putBoolean("getProfile", false);
        Intent intent = new Intent(AProfileActivity.this, ProfileViewActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void displayVerifyAccountDialogBoxTablet(final UserProfession professionId) {

        // Both button listeners reach the activity only through this weak reference. The
        // profession is still saved if the activity is gone, but the redraw and navigation are
        // skipped.
        final WeakReference<AProfileActivity> weakActivity = new WeakReference<>(this);

        DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing No still saves the new profession and redraws, but does not open the
                // verify page.
                AProfileActivity.saveProfession(professionId);

                final AProfileActivity strongActivity = weakActivity.get();
                if (strongActivity != null) {
                    strongActivity.updateView();
                }
            }
        };

        DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes saves first, then redraws and opens the verify account page from the
                // activity if it still exists.
                AProfileActivity.saveProfession(professionId);
                final AProfileActivity strongActivity = weakActivity.get();
                if (strongActivity != null) {
                    strongActivity.updateView();
                    final Intent intent =
                            new Intent(strongActivity, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                    strongActivity.startActivity(intent);
                }
            }
        };

        // Only a change to the non-medical profession asks the user about verifying now. Any other
        // profession, for example a medical one, is saved and redrawn at once with no dialog.
        if (professionId == UserProfession.USER_PROFESSION_NON_MED) {
            final AlertDialog dialog =
                    new AlertDialog.Builder(AProfileActivity.this)
                            .setTitle(getString(R.string.profileVerifyNowTitle))
                            .setMessage(getString(R.string.profileVerifyNowMessage))
                            .setNegativeButton(getString(R.string.no),
                                    onNegativeClickListener)
                            .setPositiveButton(getString(R.string.yes),
                                    onPositiveClickListener)
                            .create();

            dialog.show();
        } else {
            AProfileActivity.saveProfession(professionId);
            updateView();
        }
    }


    /**
     * Moving into or out of the non-medic category trims the interests and clears the
     * sub-specialty uids. subList(1, end) keeps only the first entry: with interests [A, B, C],
     * end is 3 and B and C are removed.
     */
    private static void saveProfession(UserProfession professionId) {
        UserProfession previousUserProfession = UserManager.currentUser.getProfessionCategory();
        if ((previousUserProfession == UserProfession.USER_PROFESSION_NON_MED && professionId != UserProfession.USER_PROFESSION_NON_MED) ||
                (previousUserProfession != UserProfession.USER_PROFESSION_NON_MED && professionId == UserProfession.USER_PROFESSION_NON_MED)) {

            if (UserManager.currentUser.getInterests().size() > 1) {
                int end = UserManager.currentUser.getInterests().size();
                UserManager.currentUser.getInterests().subList(1, end).clear();
            }
            UserManager.currentUser.clearSubSpecialtyUids();
        }

        // Runs on every save, even when the category has not changed: it stores the category,
        // resets verification to UNVERIFIED, sets the profile flag and posts the saved toast.
        UserManager.currentUser.setProfessionCategory(professionId);
        UserManager.currentUser.setVerificationState(UserVerificationState.UNVERIFIED);
        UserManager.currentUser.setProfile(true);
        ToastManager.post(ToastManager.msgProfileSaved);
    }


    /** The legacy screens draw the profile from UserManager.currentUser (updateView), not from a view model. */
    @Override
    public void display(com.brilario.profile.model.ProfileViewModel profile) {
        updateView();
    }

    /**
     * Loading state is not shown on these screens; both loading hooks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void displayErrorSnackbar() {
        // A connection failure is reported with the could-not-connect toast.
        ToastManager.post(ToastManager.msgCouldNotConnect);
    }
}
