/*
 * Handles the login server's answer. On a usable JSON reply it stores the credentials and profile
 * in the current user, starts loading news and the community boards, and opens the stream screen
 * once the boards finish loading. The view is held only weakly, so each UI step checks that it
 * still exists and is skipped otherwise. Every outcome except a bad request closes the progress
 * dialog and re-enables the login button through one shared helper.
 */
package com.brilario.entry.login.http;

import com.appboy.Appboy;
import com.crashlytics.android.Crashlytics;
import com.brilario.MainApplication;
import com.brilario.entry.login.ILoginContract;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements ILoginCallback {

    private final static String TAG = LoginCallback.class.getSimpleName();

    private final WeakReference<ILoginContract.View> mWeakLoginView;
    private final String mEmail;
    private final String mPassword;

    /**
     * Email and password are copied at construction so they stay available even after the view has
     * been collected.
     */
    public LoginCallback(ILoginContract.View loginView) {
        mWeakLoginView = new WeakReference<>(loginView);
        mEmail = loginView.getEmailAddress();
        mPassword = loginView.getPassword();
    }

    private void onFinish(ILoginContract.View loginView) {
        loginView.dismissProgressDialog();
        loginView.setLoginButtonEnable(true);
    }

    private void loginUserAndSetupUserInfo(JSONObject jsonObj, JSONObject jsonResponse) {
        UserManager.currentUser.setEmail(mEmail);
        UserManager.currentUser.setPassword(mPassword);
        UserProfile.setProfile(jsonObj, true);
        UserManager.currentUser.storeInfoFromJson(jsonResponse);

        Appboy.getInstance(MainApplication.getInstance()).changeUser("" + UserManager.currentUser.getUserId());

        StreamDataSource.getInstance().loadNews(true);

        // Further profile storing runs on a background task; its completion work is separate from
        // the board loading below.
        new SetProfileTask().execute(jsonObj);

        //We are going to set up the data for the global board
        UserManager.setupCommunityBoards(new UserManager.OnDataLoadCallback() {
            @Override
            public void onFinishUserLoaded(){
                //Don't need to do anything in here
                //We are waiting until the global board is loaded
                //Before we go to the stream view
            }

            @Override
            public void onFinishBoardLoaded(){
                // Opening the stream waits for the board load, not the user load; if the screen is
                // gone by then, nothing is started.
                ILoginContract.View strongView = mWeakLoginView.get();
                if (strongView != null){
                    strongView.startStreamActivity();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onSuccess(String response) {
        tsLog.i(TAG, "onSuccess: Server response received");
        ILoginContract.View strongLoginView = mWeakLoginView.get();

        if (null != response && !response.isEmpty()){
            try {
                JSONObject jsonResponse = new JSONObject(response);
                JSONObject jsonObj;
                // A reply without a user key gets an empty object, which has no errors key and so
                // still goes through the login setup.
                if (jsonResponse.has("user")) {
                    jsonObj = jsonResponse.getJSONObject("user");
                } else {
                    jsonObj = new JSONObject();
                }
                if (jsonObj.has("errors")) {
                    tsLog.e(TAG, response);
                } else {
                    loginUserAndSetupUserInfo(jsonObj, jsonResponse);
                }
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
                Crashlytics.getInstance().core.logException(e);
            } finally {
                if (strongLoginView != null) {
                    onFinish(strongLoginView);
                }
            }
        }else {
            ToastManager.post(ToastManager.msgCouldNotConnect);
            if (strongLoginView != null) {
                onFinish(strongLoginView);
            }
        }
    }

    @Override
    public void onError() {
        tsLog.i(TAG, "onError()");
        ILoginContract.View strongLoginView = mWeakLoginView.get();
        if (strongLoginView != null) {
            onFinish(strongLoginView);
        }
    }

    @Override
    public void onNetworkError() {
        tsLog.i(TAG, "onNetworkError()");
        ToastManager.post(ToastManager.msgCouldNotConnect);
        ILoginContract.View strongLoginView = mWeakLoginView.get();
        if (strongLoginView != null) {
            onFinish(strongLoginView);
        }
    }

    @Override
    public void onBadRequest() {
        tsLog.i(TAG, "onBadRequest()");
        ILoginContract.View strongLoginView = mWeakLoginView.get();
        if (strongLoginView != null) {
            // Unlike the other failures, a bad request shows an error alert and leaves the
            // progress dialog and button state as they are.
            strongLoginView.showErrorAlertDialog();
        }
    }
}
