/*
 * Presenter for the account-registration page. start fills the view with the email and password
 * kept in LoginUserRepositry and focuses the email field.
 * sendServerRequestAndCheckEmailAvailability shows the progress dialog, hides the keyboard and
 * creates a CheckEmailHTTP, which queues a GET for the typed email. Its handlers act only if the
 * view is still reachable and its progress dialog is still showing. On success they save the
 * credentials and referrer, then run the callback. On error they show a toast or alert, or defer
 * to the base class, depending on the status code.
 */
package com.brilario.entry.registration.account;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.users.UserManager;
import com.brilario.utils.ToastManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

public class RegAccountPresenter implements IRegAccountContract.Presenter {

    @NonNull
    private final IRegAccountContract.View mRegAccountView;

    public RegAccountPresenter(@NonNull IRegAccountContract.View regAccountView) {
        mRegAccountView = Preconditions.checkNotNull(regAccountView);
    }

    @Override
    public void start() {
        initUserState();
        mRegAccountView.focusEmailEditTextAndShowKeyboard();
    }

    /**
     * - Reads the email address and password stored in <code>LoginUserRepositry</code><br>
     * - shows each of them in the view if it is not empty; a stored password also
     * highlights the Next button
     */
    private void initUserState() {
        String userEmailAddress = LoginUserRepositry.getInstance().getLoginUserInfo().getEmail();
        String userPassword = LoginUserRepositry.getInstance().getLoginUserInfo().getPassword();

        // Empty stored values are left untouched, so the fields keep whatever they already hold.
        if (!userEmailAddress.isEmpty()) {
            mRegAccountView.showEmailAddress(userEmailAddress);
        }
        if (!userPassword.isEmpty()) {
            mRegAccountView.showPassword(userPassword);
            // The highlight is turned on only when a password was stored, even if no email was.
            mRegAccountView.setProgressNextButtonHighlight(true);
        }
    }

    @Override
    public void sendServerRequestAndCheckEmailAvailability(@NonNull Runnable callback) {
        Preconditions.checkNotNull(callback, "callback is null!");

        // Must come before the request. Both response handlers ignore the result unless this
        // dialog is still showing.
        mRegAccountView.showProgressDialog();
        mRegAccountView.clearEmailEditTextFocusAndHideKeyboard();

        // The request queues itself in its constructor.
        new CheckEmailHTTP(callback, mRegAccountView);
    }

    /**
     * Request that checks whether the typed email address is still available.
     */
    private static class CheckEmailHTTP extends HTTPObject {

        /**
         * Codes from getErrorCode() below this value are reported as a connection failure toast.
         */
        private static int ERROR_CODE = 250;

        @NonNull
        private final Runnable mCallback;
        /**
         * Held weakly. If the view has been collected, responses are ignored.
         */
        private final WeakReference<IRegAccountContract.View> mRegAccountWeakView;

        // Read from the view when the request is created.
        private final String mEmailAddress;
        private final String mPassword;

        /**
         * Checks Email Availability on the server and calls specified HTTP methods.
         * @param callback  Runnable to be called when the email address is available.
         */
        private CheckEmailHTTP(@NonNull Runnable callback, @NonNull IRegAccountContract.View regAccountView) {
            this.mCallback = Preconditions.checkNotNull(callback);
            mRegAccountWeakView = new WeakReference<>(Preconditions.checkNotNull(regAccountView));

            // Captured when the request is created, so edits made while it is pending do not
            // change what is saved on success.
            mEmailAddress = regAccountView.getEmailAddressFromEmailEditText();
            mPassword = regAccountView.getPasswordFromPasswordEditText();

            HTTPManager manager = HTTPManager.getInstance();
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.GET);
            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
            setURL(G.Urls.API_USER_EMAIL + "/" + Uri.encode(mEmailAddress));
            setRetryOnNetworkError(false);

            // Queued only after every request setting above has been applied.
            manager.addDownload(this);
        }

        @Override
        public void responseError(int errorcode) {
            String response = getText();
            displayError(errorcode, response);
        }

        @Override
        public void responseSuccess() {
            super.responseSuccess();

            String response = getText();
            tsLog.i(TAG, "EmailPassword.onEvent: ORIGINAL THREAD CALLBACK");
            tsLog.i(TAG, response);

            IRegAccountContract.View strongView = mRegAccountWeakView.get();
            if (strongView != null && strongView.isProgressDialogShowing()) {
                strongView.dismissProgressDialog();
                // Current user data is reset before the new credentials are stored in the
                // repository.
                UserManager.currentUser.resetData();

                String referrerId = MainApplication.getReferrerId();
                LoginUserRepositry.getInstance().getLoginUserInfo().setEmail(mEmailAddress);
                LoginUserRepositry.getInstance().getLoginUserInfo().setPassword(mPassword);
                // The referrer id from MainApplication is saved alongside the credentials as the
                // ref link.
                LoginUserRepositry.getInstance().getLoginUserInfo().setRefLink(referrerId);

                // The email address is available; continue to the next page.
                mCallback.run();
            }
        }

        /**
         * @param errorCode Error Code
         * @param response Response supplied from the server
         */
        private void displayError(int errorCode, String response) {
            tsLog.i(TAG, "EmailPassword.onEvent: ERROR, code: " + errorCode);
            tsLog.i(TAG, response);

            IRegAccountContract.View strongView = mRegAccountWeakView.get();
            // If the dialog was already dismissed or the view is gone, the error is only logged.
            if (strongView != null && strongView.isProgressDialogShowing()) {
                strongView.dismissProgressDialog();

                // Branches on getErrorCode(), not the errorCode argument. Below 250 shows a toast,
                // 400 shows an alert, and anything else goes to the base class.
                if (getErrorCode() < ERROR_CODE) {
                    ToastManager.post(ToastManager.msgCouldNotConnect);
                }
                else if(getErrorCode() == 400) {
                    // Exact match against the body including its surrounding quote characters. Any
                    // other 400 body is treated as an email already in use.
                    if (response.equals("\"Invalid email supplied\""))
                        strongView.showInvalidEmailAlertDialog();
                    else
                        strongView.showEmailAlreadyExistAlertDialog();
                }
                else {
                    super.responseError(errorCode);
                }
            }
        }
    }
}
