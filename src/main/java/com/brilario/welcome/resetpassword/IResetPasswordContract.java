/*
 * Declares the reset-password screen's view, presenter and navigator roles; ResetPasswordActivity
 * plays both the view and the navigator.
 */
package com.brilario.welcome.resetpassword;

import io.reactivex.Observable;

interface IResetPasswordContract {

    interface View {

        void setConfirmButtonEnabled(boolean isEnabled);
        void clearEmailInputError();
        void displayEmailInvalidError();
        void startLoading();
        void stopLoading();
        String getEmail();
        void warnResetFailed();
        Observable<CharSequence> getEmailObservable();
        Observable<Boolean> getIsRequestingObservable();

    }

    /**
     * bindView and unBindView are paired by the activity's onStart and onStop.
     */
    interface Presenter {

        void requestReset(String email);
        void bindView(View view);
        void unBindView();
    }

    interface Navigator {
        void returnToLogin(String email);
    }
}
