package com.brilario.entry.login;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ILoginContract {
    /**
     * LoginFragment calls start() from onResume, so it runs on every return to the page, not just
     * the first.
     */
    interface Presenter {
        // Sets up the page's initial state.
        void start();

        /**
         * Attempts to login as an existing users with the {@link ILoginContract.View#getEmailAddress()}
         * and {@link ILoginContract.View#getPassword()}.
         */
        void loginAsExistingUser();
    }

    /**
     * LoginFragment posts its button, toast and dialog work to the UI thread, so those methods may
     * be called from any thread.
     */
    interface View extends IBaseView<Presenter>{
        /**
         * Gets the email address that the user typed.
         * @return an email address as a text string
         */
        @NonNull
        String getEmailAddress();

        /**
         * Gets the password that the user typed.
         * @return a password as a text string
         */
        @NonNull
        String getPassword();

        /**
         * Forces an edit text for user to type an email address for login.
         */
        void focusEmailEditTextAndShowKeyboard();

        /**
         * Enables/Disables the login button.
         * @param isEnable enables the button when true, and disables it otherwise.
         */
        void setLoginButtonEnable(boolean isEnable);

        /**
         * Forces the soft keyboard to be hidden (if shown).
         */
        void hideKeyboard();

        /**
         * Starts the stream activity after a successful login.
         */
        void startStreamActivity();

        /**
         * Displays a toast message indicating login error.
         */
        void showLoginErrorToastMessage();

        /**
         * Displays an indefinite progress dialog.
         */
        void showProgressDialog();

        /**
         * Dismisses the progress dialog.
         */
        void dismissProgressDialog();

        /**
         * Shows an error alert dialog.
         */
        void showErrorAlertDialog();
    }
}
