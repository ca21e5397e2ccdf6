/*
 * Defines the contract between the create-account screen and its presenter. The view exposes
 * commands for errors, loading, the EULA dialog and the register button. It also has hooks through
 * which the presenter passes observers for the email, password and register-button streams.
 * Presenter adds nothing beyond IBasePresenter bound to this View.
 */
package com.brilario.welcome.createaccount;

import com.brilario.IBasePresenter;
import com.brilario.data.api.responsehandling.ApiResponseCode;

import io.reactivex.observers.DisposableObserver;

public interface ICreateAccountContract {

    interface View{
        void launchOnBoardingActivity();
        void displayError(ApiResponseCode apiResponseCode);
        void loading(boolean isLoading);
        void showEulaDialog(boolean isEulaDialogVisible);
        void setRegisterButtonState(boolean enable);
        void displayEmailInvalidError();
        void displayPasswordInvalidError();
        void clearEmailInputError();
        void clearPasswordInputError();
        void showConnectivityError();
        void instantiateEmailInputObservable(DisposableObserver<CharSequence> disposableObserver);
        void instantiatePasswordInputObservable(DisposableObserver<CharSequence> disposableObserver);
        void instantiateRegisterButtonObservable(DisposableObserver<Boolean> disposableObserver);
    }

    interface Presenter extends IBasePresenter<View> {

    }
}
