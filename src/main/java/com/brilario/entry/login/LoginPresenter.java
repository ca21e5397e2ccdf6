package com.brilario.entry.login;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.entry.login.http.LoginCallback;
import com.brilario.entry.login.http.LoginHTTPObject;

/**
 * Listens to user actions from {@link LoginFragment}, retrieves data which
 * are provided by Models.
 * When it is appropriate, passes the data to display to ILoginContract.View
 */
public class LoginPresenter implements ILoginContract.Presenter {
    @NonNull
    private final ILoginContract.View mLoginView;

    public LoginPresenter(@NonNull ILoginContract.View loginView) {
        // Fails fast on a null view instead of at the first callback.
        mLoginView = Preconditions.checkNotNull(loginView);
    }

    @Override
    public void start() {
        // Called from LoginFragment.onResume on every resume.
        initState();
    }

    private void initState() {
        mLoginView.focusEmailEditTextAndShowKeyboard();
    }

    @Override
    public void loginAsExistingUser() {
        final String emailAddress = mLoginView.getEmailAddress();
        final String password = mLoginView.getPassword();

        // The button is disabled and the non-cancelable dialog shown before the request starts.
        // This blocks repeat submissions until the view is re-enabled.
        mLoginView.setLoginButtonEnable(false);
        mLoginView.showProgressDialog();
        mLoginView.hideKeyboard();

        // The callback holds the view, so the request result can drive the view's button, dialog
        // and navigation methods directly.
        final LoginCallback callback = new LoginCallback(mLoginView);

        // responsible to log on user
        new LoginHTTPObject(emailAddress, password, callback);
    }
}
