/*
 * Shows the signed-in user's profile as a list of view objects and shows an orange top banner
 * about account verification. onCreate registers the "verification" receptor listener and then
 * starts GetProfileHTTP. If the loaded user is pending, a verification query is sent, and a reply
 * with email-prof status 0 switches the summary to its resend prompt and shows a confirm-email
 * banner on the main thread. onStart schedules a delayed verification check through mHandler.
 * onStop cancels that check and dismisses the current banner, and onDestroy detaches the receptor
 * listener. A picked avatar bitmap is saved under the user's data folder and uploaded to the
 * user's picture endpoint.
 */
package com.brilario.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.brilario.G;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.brain.BrainReceptor;
import com.brilario.profile.IPickAvatarPhotoListener;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.ProfileLogout;
import com.brilario.profile.abstraction.AProfilePickImageActivity;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.profile.edit.ProfileEditChannelAccess;
import com.brilario.profile.edit.ProfileEditCurrentAccess;
import com.brilario.profile.httpobjects.GetProfileHTTP;
import com.brilario.profile.model.VerificationStatus;
import com.brilario.profile.view.ProfileViewInterests;
import com.brilario.profile.view.ProfileViewPersonalDetail;
import com.brilario.profile.view.ProfileViewProgress;
import com.brilario.profile.view.ProfileViewSpecialties;
import com.brilario.profile.view.ProfileViewSummary;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.users.UserVerificationState;
import com.brilario.utils.Device;
import com.brilario.utils.FileManager;
import com.brilario.utils.Logout;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import org.json.JSONObject;

public class ProfileViewActivity extends AProfilePickImageActivity implements
        AProfileText.AProfileTextListener, IPickAvatarPhotoListener {
    private static final String TAG = ProfileViewActivity.class.getSimpleName();
    /**
     * Holds only the most recently built banner, because each showWarningMessage call replaces it.
     * onStop and the close button act on whatever this field holds at that moment.
     */
    private TSnackbar mSnackbar;
    private ProfileViewSummary mSummaryView;
    /**
     * Used only for the delayed check posted in onStart, so onStop can cancel that check by
     * clearing every pending post.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void setPickedBitmapToImageView(Bitmap bitmap) {
        // For a user id of 42 this gives the files root followed by "/userdata/42/avatar.jpg".
        final String imgPath = FileManager.getRootFilesDir() + "/userdata/" +
                Integer.toString(PersonDetails.getUserId()) + "/avatar.jpg";
        // For user id 42 the upload goes to API_BASE + "v2/user/42/picture".
        final String fileUploadUrl = G.Urls.API_BASE + "v2/user/" + PersonDetails.getUserId() + "/picture";
        Utils.saveAndUploadBitmap(bitmap, imgPath, fileUploadUrl, this);
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the keyboard stays hidden when the
        // window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_overview);

        // May start an edit screen straight away, which opens on top of this one while this screen
        // goes on setting itself up.
        getParameters();
        setupMenu();

        int backgroundImage = ProfileViewSummary.defineBackgroundProfile();

        // Kept in a field because the verification reply later calls showResendConfirmation on
        // this same instance. updateView also puts this instance back into the list on every
        // rebuild.
        mSummaryView = new ProfileViewSummary(backgroundImage, true);

        // Registered before GetProfileHTTP starts, so any verification reply that follows the
        // profile load already has a listener.
        Brain.getReceptorNamed("verification").setListener(new BrainReceptor.BrainListener() {
            @Override
            public void response(JSONObject json) {
                // parse the reply
                Gson gson = new Gson();

                VerificationStatus status = gson.fromJson(json.toString(), VerificationStatus.class);
                // Only status 0 changes the screen; any other value leaves the view as it is.
                if (status.getEmailProfStatus() == 0) {
                    upadteViewAfterRecivingVerficationStatusInUIThread();
                }
            }
        });

        new GetProfileHTTP(new UserManager.OnDataLoadCallback() {

            @Override
            public void onFinishUserLoaded() {
                if (UserProfile.getVerificationState() == UserVerificationState.PENDING) {
                    // For user id 42 the sent text is {"target":"verification", "getVerifyUser": {
                    // "user" : "42" } }. It is sent only while the state is PENDING.
                    Brain.processMessageRespond("{\"target\":\"verification\", \"getVerifyUser\": { \"user\" : \"" + UserManager.currentUser.getUserId() + "\" } }");
                }
            }

            @Override
            public void onFinishBoardLoaded() {

            }

            @Override
            public void onError() {
                tsLog.d(TAG, "GetProfileHTTP::OnDataLoadCallback::onError()");
            }
        });

        // Runs right after the request starts, so the first list is built from the current user
        // data held at this point.
        initializeView();
    }

    /**
     * Posts to the main thread because it touches views. It turns on the resend prompt, refreshes
     * the list and shows the confirm-email banner.
     */
    private void upadteViewAfterRecivingVerficationStatusInUIThread() {
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mSummaryView.showResendConfirmation(true);
                update();
                showWarningMessage(getString(R.string.profileVerifyConfirmEmail));
            }
        });
    }

    /**
     * Reads the optional "focus" extra, and each of the seven recognised values opens its matching
     * edit screen. A missing intent, missing extras, a missing key or an unknown value opens
     * nothing.
     */
    private void getParameters() {
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        Bundle b = getIntent().getExtras();

        String field;

        if (b.containsKey("focus")) {
            field = b.getString("focus");
            if (field.equals("profession_category")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEPROFESSION.getActivityClass());
                startActivity(intent);
            } else if (field.equals("medical_school")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEMEDSCHOOL.getActivityClass());
                startActivity(intent);
            } else if (field.equals("medical_occupation")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEOCCUPATION.getActivityClass());
                startActivity(intent);
            } else if (field.equals("hospital")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEHOSPITAL.getActivityClass());
                startActivity(intent);
            } else if (field.equals("stage")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILESTAGEOFTRAINING.getActivityClass());
                startActivity(intent);
            } else if (field.equals("year_of_study")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILEYEAROFSTUDY.getActivityClass());
                startActivity(intent);
            } else if (field.equals("residence_country")) {
                Intent intent = new Intent(this, TSActivityPageInfo.PROFILECOUNTRY.getActivityClass());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The drawer is redrawn and the rail menu rebuilt on every resume, not just on the first
        // one.
        _drawerLayout.postInvalidate();
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state is read when the 800 ms delay ends, not when onStart runs. The warning appears
        // only for a medic user whose state is neither PENDING nor VERIFIED.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserProfile.getVerificationState() != UserVerificationState.PENDING
                        && UserProfile.getVerificationState() != UserVerificationState.VERIFIED
                        && !UserManager.currentUser.isNonMedic()) {
                    ProfileViewActivity.this.showWarningMessage(getString(R.string.profileVerifyWarning));
                }
            }
        }, 800);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending post, so the delayed warning cannot appear after the
        // screen has stopped.
        mHandler.removeCallbacksAndMessages(null);
        if (mSnackbar != null) {
            // The banner is both hidden and dismissed.
            mSnackbar.getView().setVisibility(View.INVISIBLE);
            mSnackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // BrainReceptorVerification skips a null listener.
        Brain.getReceptorNamed("verification").setListener(null);
        // The listener is cleared before the superclass is torn down, so replies stop reaching
        // this activity.
        super.onDestroy();
    }

    /**
     * Builds an indefinite top snackbar with empty text. It hides the built-in text view and
     * shrinks it to wrap content with weight 0, then appends the inflated verify_warning_message
     * layout, which holds the message and a close button. The banner stays until the close button,
     * onStop or a back or menu action on a real tablet removes it.
     */
    private void showWarningMessage(String message) {
        float padding = getResources().getDimension(R.dimen.padding_regular);

        mSnackbar = TSnackbar.make(findViewById(R.id.topSnackbarlocation), "", TSnackbar.LENGTH_INDEFINITE);
        LinearLayout snackbarView = (LinearLayout) mSnackbar.getView();
        snackbarView.setPadding(0, 0, 0, (int) padding);
        snackbarView.setBackgroundColor(getResources().getColor(R.color.TSOrange));
        snackbarView.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);
        snackbarView.findViewById(R.id.snackbar_text).setPadding(0, 0, 0, 0);
        snackbarView.findViewById(R.id.snackbar_text).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.verify_warning_message, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        view.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping opens the verification screen only when the banner shows the
                // verify-warning text. Tapping the confirm-email banner does nothing.
                if (message.equals(getString(R.string.profileVerifyWarning))) {
                    Intent intent = new Intent(ProfileViewActivity.this, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSnackbar.dismiss();
            }
        });

        snackbarView.addView(view);
        mSnackbar.show();
    }

    /**
     * The list is built first, then the inherited init runs, then displayNotificationVerification.
     */
    private void initializeView() {
        updateView();
        init();

        displayNotificationVerification();

        _recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Clears and rebuilds the whole list on every call, then calls update. A medic gets summary,
     * progress, personal detail, specialties, current access, channel access and logout. A
     * non-medic gets the same list with interests in place of specialties and no current access.
     */
    @Override
    public void updateView() {
        super.updateView();

        _objectsList.clear();

        _objectsList.add(mSummaryView);
        _objectsList.add(new ProfileViewProgress());
        addViewsDependOnDevice();
        // Both branches add channel access; only medic users get the current-access item placed
        // before it.
        if (!UserManager.currentUser.isNonMedic()) {
            _objectsList.add(new ProfileEditCurrentAccess());
            _objectsList.add(new ProfileEditChannelAccess(this));
        } else {
            _objectsList.add(new ProfileEditChannelAccess(this));
        }
        _objectsList.add(new ProfileLogout(new ProfileLogout.IProfileLogoutListener() {
            @Override
            public void logout() {
                Logout.logout();
            }
        }));

        update();
    }

    /**
     * The choice depends on the user being a non-medic, not on the device: interests for
     * non-medics, specialties otherwise.
     */
    private void addViewsDependOnDevice() {
        _objectsList.add(new ProfileViewPersonalDetail(this));
        if (UserManager.currentUser.isNonMedic()) {
            _objectsList.add(new ProfileViewInterests(this));
        } else {
            _objectsList.add(new ProfileViewSpecialties(this));
        }
    }

    //check if device is a real (not emulator) tablet

    @Override
    public void onBackPressed() {
        // On a real tablet, going back hides the banner, marks the profile as set and posts the
        // saved toast, then back is handled as usual.
        if (Device.isRealTablet(this)) {
            hideWarningMessage();
            UserManager.currentUser.setProfile(true);
            ToastManager.post(ToastManager.msgProfileSaved);
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Does the same tablet-only steps as onBackPressed but posts no toast, then lets the base
        // class handle the item.
        if (Device.isRealTablet(this)) {
            hideWarningMessage();
            UserManager.currentUser.setProfile(true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onCreateOptionsMenu(final Menu menu) {
        setUpActionBar();
        getMenuInflater().inflate(R.menu.profile, menu);
        MenuItem languageIcon = menu.findItem(R.id.language);
        // SRC_IN keeps the icon's shape and replaces its colour with white.
        languageIcon.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return true;
    }

    @Override
    public void onClickEvent(int id, ProfileEnum.Detail root) {
        // The id is ignored; only the detail value decides which screen opens.
        launchActivity(root);
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.PROFILEVIEW;
    }

    @Override
    public void pickAvatarPhoto() {
        // ProfileAvatar calls this when its hosting context implements IPickAvatarPhotoListener.
        pickPhoto();
    }
}
