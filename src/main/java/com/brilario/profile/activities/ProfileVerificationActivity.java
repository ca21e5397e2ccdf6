/*
 * Runs the account verification screen: a list shows a profile summary and a verification form,
 * and the user submits a professional email, a medical card photo and a medical number. The
 * current status is fetched through the "verification" Brain receptor when the network is reported
 * up and no status is held yet. Its reply is applied on the main thread. Submitting sets
 * mIsPostRequesting and posts to the same receptor, so setVerificationStatus reads later replies
 * as submit results rather than fetches. An overlay locks the list while offline and until the
 * first status arrives.
 */
package com.brilario.profile.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.brilario.G;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.brain.BrainReceptor;
import com.brilario.profile.IPickImageListener;
import com.brilario.profile.abstraction.AProfilePickImageActivity;
import com.brilario.profile.fragments.ProfileViewVerify;
import com.brilario.profile.model.VerificationStatus;
import com.brilario.profile.view.ProfileViewSummary;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.uiutils.ActionBarHelper;
import com.brilario.users.UserManager;
import com.brilario.users.UserVerificationState;
import com.brilario.utils.FileManager;
import com.brilario.utils.OptionalScrollRecyclerView;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the form's submit listener and as the image-pick listener; a picked card image arrives
 * in setPickedBitmapToImageView.
 */
public class ProfileVerificationActivity extends AProfilePickImageActivity implements ProfileViewVerify.OnSubmitListener,
        IPickImageListener {

    private static final String TAG = ProfileVerificationActivity.class.getSimpleName();

    /**
     * Holds the last fetched status and stays null until the first fetch reply. onNetworkChange
     * checks it to decide whether to fetch. After a failed submit, setVerificationStatus uses it
     * to restore the user's state.
     */
    private VerificationStatus mVerificationStatus;

    private ProfileViewVerify mVerify;
    private ProfileViewSummary mSummary;

    private ProgressDialog mProgressDialog;
    private TSnackbar mSnackBar;
    private RelativeLayout mProfileVerifyOverlay;

    /**
     * Set by a submit and cleared only in initReceptorListener, so for the rest of this activity
     * instance every verification reply is read as a submit result.
     */
    private boolean mIsPostRequesting;

    /**
     * Kept so onDestroy can clear it, which turns both Brain listeners into no-ops.
     */
    private WeakReference<ProfileVerificationActivity> mReceptorRef;

    @Override
    public void setPickedBitmapToImageView(Bitmap bitmap) {

        // Saves the picked card as card.jpg under the user's folder and uploads it to that user's
        // med_card endpoint. The form receives the local path only when the upload result looks
        // successful.
        String filePath = FileManager.getRootFilesDir() + "/userdata/" +
                Integer.toString(PersonDetails.getUserId()) + "/card.jpg";
        String serverAddr = G.Urls.API_BASE + "v2/user/" +
                PersonDetails.getUserId() + "/verification/med_card";
        File file = new File(filePath);
        // A leftover file is removed first. A failed delete is only logged, and the save still
        // goes ahead.
        if (file.exists()) {
            boolean deleted = file.delete();
            if (!deleted) {
                tsLog.w(TAG, "fails to delete " + file.toString());
            }
        }

        String msg = Utils.saveAndUploadBitmap(bitmap, filePath, serverAddr, this);
        // An empty result, or one containing "error" in any letter case, counts as failure. For
        // example, "Upload ERROR" lowercases to a match, so the warning is shown and the form is
        // not updated.
        if (msg.isEmpty() || msg.toLowerCase().contains("error")) {
            showWarningMessage(getString(R.string.profileVerificationUnexpectedError));
        } else {
            mVerify.setMedCard(filePath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        ActionBarHelper.setUpActionbar(getSupportActionBar(), this).setText(R.string.profileVerifyAccount);

        // Both list items are built before the layout is set; initView later places them in the
        // base list.
        int backgroundImage = ProfileViewSummary.defineBackgroundProfile();
        mVerify = new ProfileViewVerify(this, this);
        mSummary = new ProfileViewSummary(backgroundImage, false);
        setContentView(R.layout.profile_verification);

        mProfileVerifyOverlay = (RelativeLayout) findViewById(R.id.rlOfflineOverlay);

        initView();
        setupMenu();
        setIsMenuButton(false);
        // Registers the receptor listeners and shows the overlay. No fetch is sent from onCreate:
        // it starts in onNetworkChange once the network is reported up.
        initReceptorListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any snackbar and the progress dialog so neither outlives the visible screen.
        dismissSnackBar();
        dismissProgressbarDialog();
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference makes both receptor listeners ignore replies that arrive after
        // destruction.
        if (mReceptorRef != null) {
            mReceptorRef.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, _drawerLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNetworkChange(boolean networkIsAvailable) {
        // When the network is up, the screen fetches a status if none is held and keeps the
        // overlay until the reply; if a status is held, it just lifts the overlay. When the
        // network is down, it shows an indefinite snackbar and locks the list.
        if (networkIsAvailable) {
            dismissSnackBar();
            if (mVerificationStatus == null) {
                showOverlay(true);
                getVerificationStatus();
            } else {
                showOverlay(false);
            }
        } else {
            showNoNetworkWarningMessage();
            showOverlay(true);
        }
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.PROFILEVERIFY;
    }

    private void initView() {
        // Order sets the list positions, summary first and form second; init() runs only after the
        // list is filled.
        _objectsList.clear();
        _objectsList.add(mSummary);
        _objectsList.add(mVerify);

        init();
    }

    @Override
    public void showgMessage(String errorMessage) {
        // Form errors reported through showgMessage appear in the same top warning snackbar as
        // server errors.
        showWarningMessage(errorMessage);
    }

    @Override
    public void requestVerificationSuccess(String title, String message) {
        // The dialog cannot be cancelled by the user. It is dismissed once the reply is handled on
        // the main thread.
        showProgressbarDialog();
        mIsPostRequesting = true;

        // The user is marked PENDING before any reply arrives. A reply with errors restores the
        // earlier state in setVerificationStatus.
        UserManager.currentUser.setVerificationState(UserVerificationState.PENDING);
        postVerificationStatus(mVerify.getEmailProf(), mVerify.isMedCardFromServer(), mVerify.getMedNum());
    }

    private void initReceptorListener() {

        // Both listeners reach the activity only through this reference, which onDestroy clears,
        // so they do nothing once the activity is destroyed.
        final WeakReference<ProfileVerificationActivity> weakThis = new WeakReference<>(this);
        mReceptorRef = weakThis;
        mIsPostRequesting = false;
        // This single receptor carries both fetch and submit replies; mIsPostRequesting tells them
        // apart.
        BrainReceptor receptor = Brain.getReceptorNamed("verification");
        receptor.setListener(createVerificationListener(weakThis));

        receptor = Brain.getReceptorNamed("main");
        receptor.setListener(new BrainReceptor.BrainListener() {
            @Override
            public void response(JSONObject msgJSON) {
                if (msgJSON.has("error")) {

                    try {
                        // Error 999 or 500 on the main receptor is handled as a timeout: a toast
                        // is posted and the screen backs out on the UI thread. Other error codes,
                        // and replies without "error", are ignored.
                        if (msgJSON.getInt("error") == 999 || msgJSON.getInt("error") == 500) {
                            //timeout
                            ToastManager.post(ToastManager.msgTimeoutConnect);
                            // Null once the activity is gone, in which case only the toast is
                            // shown.
                            final Activity strongThis = weakThis.get();
                            if (strongThis != null) {
                                strongThis.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strongThis.onBackPressed();
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when "error" is present but is not an integer.
                        e.printStackTrace();
                    }
                }
            }
        });

        showOverlay(true);
    }

    /**
     * Static, so the listener holds no implicit reference to the activity, only the weak one it is
     * given.
     */
    private static BrainReceptor.BrainListener createVerificationListener(
            final WeakReference<ProfileVerificationActivity> ref) {
        return new BrainReceptor.BrainListener() {
            @Override
            public void response(JSONObject message) {
                ProfileVerificationActivity activity = ref.get();
                if (activity != null) {
                    activity.verificationResponseFromBrainInUIThread(message);
                }
            }
        };
    }

    private void verificationResponseFromBrainInUIThread(final JSONObject message) {
        // All parsing and view changes run in a Runnable posted to the main thread, because they
        // touch views and the dialog.
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // handle response here in the UI thread
                Gson gson = new Gson();
                // Gson maps the reply's JSON fields onto VerificationStatus, whatever
                // receptor-level fields it also carries.
                VerificationStatus verificationStatus = gson.fromJson(message.toString(),
                        VerificationStatus.class);
                setVerificationStatus(verificationStatus);
                // An email status of 0 turns on the resend-confirmation option in the summary,
                // redraws, and warns the user to confirm the email.
                if (verificationStatus.getEmailProfStatus() == 0) {
                    mSummary.showResendConfirmation(true);
                    update();
                    showWarningMessage(getString(R.string.profileVerifyConfirmEmail));
                }

                // Passing false skips the animated scroll, so scrolling and the submit button are
                // enabled at once.
                initRecyclerViewScrollState(false);
                dismissProgressbarDialog();
            }
        });
    }

    public void setVerificationStatus(VerificationStatus verificationStatus) {

        if (mIsPostRequesting) {

            // A submit with no errors posts a success toast and leaves through the base back
            // handling, skipping this class's overrides.
            if (verificationStatus.getErrors().isEmpty()) {
                ToastManager.post(ToastManager.msgVerifyEmailConfirm);
                super.onBackPressed();
            } else {
                // Rolls the user back from PENDING to the last fetched status. When nothing was
                // fetched, or the fetched status was null, it falls back to UNVERIFIED's tag.
                int previousStatus = mVerificationStatus == null || mVerificationStatus.getVerificationStatus() == null ?
                        UserVerificationState.UNVERIFIED.getTag() : mVerificationStatus.getVerificationStatus();
                UserManager.currentUser.setVerificationState(UserVerificationState.valueOf(previousStatus));

                // Messages are appended one per line. For example, email error 17 together with
                // medical-number error 48 gives the email-taken text, a newline, then the
                // invalid-number text.
                String msg = "";
                if (verificationStatus.getErrors().getGeneral() == 0) {
                    msg += getString(R.string.profileVerificationUnexpectedError) + "\n";
                }
                if (verificationStatus.getErrors().getEmailProf() == 16) {
                    msg += getString(R.string.profileVerificationEmailDomainError) + "\n";
                } else if (verificationStatus.getErrors().getEmailProf() == 17) {
                    msg += getString(R.string.profileVerificationEmailTakenError) + "\n";
                }

                if (verificationStatus.getErrors().getMedicalNo() == 48) {
                    msg += getString(R.string.profileVerificationInvalidMedicalNumberError);
                }

                // If no error matches one of these codes, no snackbar is shown, and the user stays
                // on the form.
                if (!msg.isEmpty()) {
                    showWarningMessage(msg);
                }
            }

        } else {

            // A fetch reply is stored and lifts the overlay. It also syncs the user's state,
            // defaulting to UNVERIFIED when the status is null.
            mVerificationStatus = verificationStatus;
            showOverlay(false);

            int verifyStatus = verificationStatus.getVerificationStatus() == null ?
                    UserVerificationState.UNVERIFIED.getTag() : verificationStatus.getVerificationStatus();

            UserManager.currentUser.setVerificationState(UserVerificationState.valueOf(verifyStatus));
            // Only the summary row is redrawn through the adapter; the form updates its own views
            // from the status.
            _adapter.notifyItemChanged(_objectsList.indexOf(mSummary));
            mVerify.updateVerificationStatusView(verificationStatus);
        }
    }

    private void initRecyclerViewScrollState(boolean animatedState) {
        // The animated path scrolls down by the summary's maximum height after 900 ms. Scrolling
        // and submit are enabled only when that scroll settles, and the listener then removes
        // itself so this runs once.
        if (animatedState) {
            _recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _recyclerView.smoothScrollBy(0, mSummary.getMaxHeight());
                }
            }, 900);

            _recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // recyclerview is not scrollable until verification status fetched
                        ((OptionalScrollRecyclerView) _recyclerView).setIsScrollable(true);
                        mVerify.setSubmitButtonEnabled();
                        _recyclerView.setOnScrollListener(null);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            ((OptionalScrollRecyclerView) _recyclerView).setIsScrollable(true);
            mVerify.setSubmitButtonEnabled();
            _recyclerView.setOnScrollListener(null);
        }
    }

    private void getVerificationStatus() {
        // The reply arrives on the "verification" receptor listener and is applied as a fetch
        // unless a submit has been made.
        Brain.processMessageRespond("{\"target\":\"verification\", \"getVerifyUser\": "
                + "{ \"user\" : \"" + UserManager.currentUser.getUserId() + "\" } }");
    }

    private void postVerificationStatus(String emailProf, boolean medCard, String medNo) {
        // Email and medical number pass through JSONObject.quote, which wraps and escapes them,
        // while med_card is written as a bare true or false. For example, an email of a"b becomes
        // "a\"b".
        Brain.processMessageRespond("{\"target\":\"verification\", \"postVerifyUser\": "
                + "{ \"user\" : \"" + UserManager.currentUser.getUserId() + "\", "
                + "\"verify\" : { "
                + "\"email_prof\" : " + JSONObject.quote(emailProf) + ", "
                + "\"med_card\" : " + medCard + ", "
                + "\"med_no\" : " + JSONObject.quote(medNo) + " }}}");
    }

    private void showOverlay(boolean isShown) {
        ((OptionalScrollRecyclerView) _recyclerView).setIsScrollable(!isShown);
        mProfileVerifyOverlay.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private void showWarningMessage(String message) {
        // The padding dimension is truncated to whole pixels when applied.
        float padding = this.getResources().getDimension(R.dimen.padding_regular);
        // Builds a long top snackbar with empty built-in text, then appends an inflated message
        // layout. Each call replaces mSnackBar, so dismissSnackBar only reaches the latest one.
        mSnackBar = TSnackbar.make(findViewById(R.id.topSnackbarlocation), "", TSnackbar.LENGTH_LONG);
        LinearLayout mSnackBarView = (LinearLayout) mSnackBar.getView();
        mSnackBarView.setPadding(0, 0, 0, (int) padding);
        mSnackBarView.setBackgroundColor(getResources().getColor(R.color.TSOrange));
        // The built-in text view is hidden and given wrap size with zero weight so it takes no
        // room beside the inflated message.
        mSnackBarView.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);
        mSnackBarView.findViewById(R.id.snackbar_text).setPadding(0, 0, 0, 0);
        mSnackBarView.findViewById(R.id.snackbar_text).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textLayout = inflater.inflate(R.layout.verify_request_warning_message, null);
        ((TextView) textLayout.findViewById(R.id.message)).setText(message);

        mSnackBarView.addView(textLayout);
        mSnackBar.show();
    }

    private void showNoNetworkWarningMessage() {
        // The snackbar stays until dismissed, which onNetworkChange does once the network returns.
        mSnackBar = TSnackbar.make(findViewById(android.R.id.content), getString(R.string.pleaseConnectToTheInternet), TSnackbar.LENGTH_INDEFINITE);
        LinearLayout mSnackBarView = (LinearLayout) mSnackBar.getView();
        mSnackBarView.setBackgroundColor(getResources().getColor(R.color.Black));
        mSnackBar.show();
    }

    private void dismissSnackBar() {
        if (mSnackBar != null) {
            mSnackBar.getView().setVisibility(View.INVISIBLE);
            mSnackBar.dismiss();
        }
    }

    private void showProgressbarDialog() {
        // Reuses the loginLoggingInMessage string as the dialog text.
        final String dialogMessage = getString(R.string.loginLoggingInMessage);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(dialogMessage);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    private void dismissProgressbarDialog() {
        // Guarded so calls from onStop, or a reply that arrives with no dialog shown, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
