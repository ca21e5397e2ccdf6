/*
 * Declares the contract between the login presenter and the screen. The presenter is typed to this
 * View. The View exposes field errors, a login-error snackbar keyed by ApiResponseCode, a loading
 * state, navigation, and three hooks that subscribe a supplied observer to a stream of the
 * screen's input.
 */
package com.brilario.welcome.login;

import com.brilario.IBasePresenter;
import com.brilario.data.api.responsehandling.ApiResponseCode;

import io.reactivex.observers.DisposableObserver;

public interface ILoginContract {

    public interface Presenter extends IBasePresenter<View> {
    }

    public interface View {
        void clearEmailInputError();

        void clearPasswordInputError();

        void displayEmailInvalidError();

        void displayLoginErrorSnackbar(ApiResponseCode apiResponseCode);

        void displayPasswordInvalidError();

        /**
         * The view owns the text source and subscribes the given observer; the caller keeps the
         * observer so it can dispose it.
         */
        void instantiateEmailInputObservable(DisposableObserver<CharSequence> disposableObserver);

        void instantiateLoginButtonObservable(DisposableObserver<Boolean> disposableObserver);

        void instantiatePasswordInputObservable(DisposableObserver<CharSequence> disposableObserver);

        /**
         * LoginActivity passes this flag on as firstLogin when starting the library screen.
         */
        void launchLibraryActivity(boolean z);

        void launchOnboardingActivity();

        void loading(boolean z);

        void setLoginButtonEnabled(boolean z);
    }
}
