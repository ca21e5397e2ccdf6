/*
 * Contract between the account-registration page and its presenter. The view exposes the email and
 * password fields, keyboard focus, a progress dialog, alert dialogs and the Next highlight. The
 * presenter fills the page and asks the server whether the email is available.
 */
package com.brilario.entry.registration.account;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;

public interface IRegAccountContract {

    interface View extends IBaseView<Presenter> {

        void focusEmailEditTextAndShowKeyboard();

        void clearEmailEditTextFocusAndHideKeyboard();

        void showEmailAddress(@NonNull String email);

        void showPassword(@NonNull String password);

        void showProgressDialog();

        void dismissProgressDialog();

        boolean isProgressDialogShowing();

        void showEmailAlreadyExistAlertDialog();

        void showInvalidEmailAlertDialog();

        void setProgressNextButtonHighlight(boolean isHighlight);

        String getEmailAddressFromEmailEditText();

        String getPasswordFromPasswordEditText();
    }

    interface Presenter {

        // Sets up the page's initial state.

        void start();


        /**
         * In RegAccountPresenter, the callback runs only after a successful server response while
         * the view's progress dialog is still showing.
         */
        void sendServerRequestAndCheckEmailAvailability(@NonNull Runnable callback);
    }
}
