package com.brilario.entry.login;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

/**
 * Same view/presenter split as ILoginContract, for ResetPasswordFragment.
 */
public interface IResetPasswordContract {
    interface Presenter {
        // Sets up the page's initial state.
        void start();

        /**
         * Sends a password reset request to the server with the email provided
         * by user.
         */
        void sendResetPasswordRequset();
    }

    /**
     * Unlike the login view, ResetPasswordFragment shows and dismisses its progress dialog on the
     * calling thread. Only showAlertDialog posts to the UI thread.
     */
    interface View extends IBaseView<Presenter>{
        /**
         * Gets the user input email in a EditText for resetting the password.
         */
        @NonNull
        String getEmailAddress();

        /**
         * Dismisses the progress dialog.
         */
        void dismissProgressDialog();

        /**
         * Displays an alert dialog about the password reset request. This
         * dialog has only a positive button with an "ok" label, and clicking
         * on it does not have any effect.
         */
        void showAlertDialog();

        /**
         * Displays a transient message on the screen that indicates the
         * email address field is required.
         */
        void showMessage();

        /**
         * Displays an indefinite progress dialog.
         */
        void showProgressDialog();
    }
}
