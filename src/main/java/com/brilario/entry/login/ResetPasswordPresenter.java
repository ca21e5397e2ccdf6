/*
 * Checks the entered email, then posts it to the password-reset endpoint through the shared HTTP
 * manager while the view shows a progress dialog. The presenter only chooses between the
 * empty-address message and starting the request. The nested request object keeps its own
 * reference to the view and closes the dialog when the server answers, showing an alert and a
 * toast on success.
 */
package com.brilario.entry.login;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.entry.util.LoginEventUtils;
import com.brilario.users.UserManager;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter implements IResetPasswordContract.Presenter {

    private final static String TAG = ResetPasswordPresenter.class.getSimpleName();

    @NonNull
    private final IResetPasswordContract.View mResetPasswordView;

    public ResetPasswordPresenter(@NonNull IResetPasswordContract.View resetPasswordView) {
        mResetPasswordView = Preconditions.checkNotNull(resetPasswordView);
    }

    @Override
    public void start() {

    }

    /**
     * The reset event is logged before the input check, so it is sent even when the address is
     * empty and no request is made.
     */
    private void doResetPassword() {
        LoginEventUtils.sendResetPasswordEvent(TAG);
        if (mResetPasswordView.getEmailAddress().isEmpty()) {
            mResetPasswordView.showMessage();
        } else {
            // The constructor queues itself with the HTTP manager, so creating the object is
            // enough to send the request and no reference needs to be kept.
            new resetPasswordHTTPObject(mResetPasswordView);
            mResetPasswordView.showProgressDialog();
        }
    }

    @Override
    public void sendResetPasswordRequset() {
        doResetPassword();
    }

    public static class resetPasswordHTTPObject extends HTTPObject {
        @NonNull
        private IResetPasswordContract.View mResetPasswordView;

        /**
         * The email is read from the view again here, so the posted value is whatever the field
         * holds when the request is built.
         */
        private resetPasswordHTTPObject(@NonNull IResetPasswordContract.View resetPasswordView) {
            mResetPasswordView = Preconditions.checkNotNull(resetPasswordView);

            HTTPManager dlManager = HTTPManager.getInstance();
            // Callbacks run on the thread that queued the request, which is where the view methods
            // in the response handlers are called from. Retry on network error is off, so a failed
            // reset is not sent again on its own.
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.POST);
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
            setURL(G.Urls.API_PASSWORD_RESET);
            setRetryOnNetworkError(false);
            HashMap<String, String> postValues = new HashMap<>();
            postValues.put("email", mResetPasswordView.getEmailAddress());
            setPostValues(postValues);
            dlManager.addDownload(this);
        }

        @Override
        public void responseSuccess() {
            mResetPasswordView.dismissProgressDialog();
            mResetPasswordView.showAlertDialog();
            ToastManager.post(ToastManager.resetPwd);
        }

        @Override
        public void responseError(int error_code) {
            mResetPasswordView.dismissProgressDialog();
        }

        private boolean setTokenInUser(String response) {
            boolean isSuccessed = false;
            JSONObject jo;
            try {
                jo = new JSONObject(response);
                if (jo.has("errors")) {
                    tsLog.e(TAG, response );
                } else {
                    UserManager.currentUser.storeInfoFromJson(jo);
                    isSuccessed = true;
                }
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
                isSuccessed = false;
            }
            return isSuccessed;
        }
    }
}
