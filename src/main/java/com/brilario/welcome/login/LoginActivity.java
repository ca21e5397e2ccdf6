/*
 * Runs the login screen. onCreate builds or reuses the component, injects the presenter and
 * scheduler provider, wires the back arrow, the keyboard done action and a clickable
 * reset-password link, and then starts the presenter. A login tap reads both fields, switches the
 * screen to loading and runs the repository login on the io scheduler, with results on the ui
 * scheduler. Success routes by whether onboarding is complete, while a response error ends loading
 * and shows a snackbar chosen by its code. One snackbar field is shared by the error and
 * reset-result paths and is dismissed on new actions and on destroy.
 */
package com.brilario.welcome.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brilario.ActivityModule;
import com.brilario.ApplicationComponent;
import com.brilario.MainApplication;
import com.brilario.analytics.AnalyticsManager;
import com.brilario.analytics.events.app.PageEnter;
import com.brilario.analytics.events.app.Tap;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.analytics.events.app.resources.UiElementNames;
import com.brilario.common.BaseActivity;
import com.brilario.common.BaseNavigationActivityStartHelper;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.domain.model.user.UserModel;
import com.brilario.R;
import com.brilario.library.LibraryActivity;
import com.brilario.utils.ViewHelpers;
import com.brilario.welcome.ValidatorHelper;
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity;
import com.brilario.welcome.resetpassword.ResetPasswordActivity;

import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements ILoginContract.View {
    @BindView(R.id.login_page_email)
    TextInputLayout emailInputLayout;
    @BindView(R.id.login_page_email_input)
    TextInputEditText emailInputText;
    @BindView(R.id.login_page_submit_button)
    Button loginButton;
    /**
     * Built once in onCreate and reused if onCreate runs again on the same instance.
     */
    private LoginComponent loginComponent;
    @BindView(R.id.login_page)
    ViewGroup loginPageLayout;
    @BindView(R.id.login_page_password)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.login_page_password_input)
    TextInputEditText passwordInputText;
    /**
     * Assigned by the component's inject; null until then.
     */
    LoginPresenter presenter;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.login_page_reset_password)
    TextView resetPasswordTextView;
    ISchedulerProvider schedulerProvider;
    /**
     * Holds the snackbar currently shown, or null; each new snackbar replaces it, so only the
     * latest one can be dismissed through this field.
     */
    Snackbar snackbar;
    @BindView(R.id.login_page_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is created only when absent, so repeated onCreate calls on one instance
        // keep the same component.
        if (this.loginComponent == null) {
            DaggerLoginComponent.Builder builder = new DaggerLoginComponent.Builder((byte) 0);
            builder.applicationComponent = Preconditions.checkNotNull(((MainApplication) getApplication()).getComponentInstance());
            builder.activityModule = Preconditions.checkNotNull(new ActivityModule(this));
            // The component needs both the activity module and the application component; if
            // either is missing, the exception names the missing class.
            if (builder.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else if (builder.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            } else {
                this.loginComponent = new DaggerLoginComponent(builder, (byte) 0);
            }
        }
        // This must come before any use of presenter or schedulerProvider, since both stay null
        // until inject assigns them.
        this.loginComponent.inject(this);
        // The presenter reaches the screen through this field, for example loading and launch
        // calls from the login subscription.
        this.presenter.view = this;
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity.this.onBackPressed();
            }
        });
        this.passwordInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return LoginActivity.this.onPasswordEditorAction(textView, i, keyEvent);
            }
        });
        String passwordLiteral = getResources().getString(R.string.login_page_reset_password_prefix);
        String resetLiteral = getResources().getString(R.string.login_page_reset_password_link);
        // The link text follows the prefix and one space. For a 10-character prefix, textSpan has
        // length 11, so the clickable span runs from index 11 to the end and covers only the link
        // text.
        String textSpan = passwordLiteral + ' ';
        String passwordResetCombined = textSpan + resetLiteral;
        SpannableString spannableString = new SpannableString(passwordResetCombined);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                LoginActivity.this.clearSnackbar();
                // Request code 1 is the value onActivityResult checks to recognise the
                // reset-password result.
                LoginActivity.this.startActivityForResult(new Intent(LoginActivity.this, ResetPasswordActivity.class), 1);
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                // Underline and fake bold are applied on top of the default link drawing, so only
                // the span part looks like a link.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        }, textSpan.length(), passwordResetCombined.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.resetPasswordTextView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
        this.resetPasswordTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.resetPasswordTextView.setLinkTextColor(Color.BLACK);
        AnalyticsManager.INSTANCE.log(new PageEnter(PageNames.LOGIN_PAGE));
        // Runs last, after the view field, listeners and analytics are set up.
        this.presenter.onStart();
    }

    // The "done" IME action submits the login when the button is enabled.
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both paths return false, so the action is never reported as consumed; a login is started
        // only for DONE while the button is enabled, which means the inputs passed validation and
        // no login is loading.
        if (actionId != EditorInfo.IME_ACTION_DONE || !this.loginButton.isEnabled()) {
            return false;
        }
        loginClicked();
        return false;
    }

    @OnClick(R.id.login_page_submit_button)
    void loginClicked() {
        clearSnackbar();
        ViewHelpers.hideKeyboard(this);
        // The tap event records the button's current label text.
        AnalyticsManager.INSTANCE.log(new Tap(PageNames.LOGIN_PAGE, UiElementNames.LOGIN_PAGE_LOGIN_BUTTON, this.loginButton.getText().toString()));
        LoginPresenter loginPresenter = this.presenter;
        String emailText = this.emailInputText.getText().toString();
        String passwordText = this.passwordInputText.getText().toString();
        // Loading is turned on before the request so the button and both inputs are disabled,
        // which blocks a second login while one is pending.
        loginPresenter.view.loading(true);
        // The login result is reduced to the user's onboarding flag; the work runs on the io
        // scheduler and the callbacks run on the ui scheduler. The subscription is kept in the
        // presenter's disposables.
        loginPresenter.disposables.add(loginPresenter.userRepository.loginUser(emailText, passwordText).map(UserModel::hasCompletedOnboarding).subscribeOn(loginPresenter.schedulerProvider.io()).observeOn(loginPresenter.schedulerProvider.ui()).subscribe(new Consumer() {
            private final LoginPresenter owner;

            {
                this.owner = loginPresenter;
            }

            @Override
            public final void accept(Object result) {
                LoginPresenter target = this.owner;
                Boolean completedOnboarding = (Boolean) result;
                // Example: a true flag goes to the library and a false flag goes to onboarding, so
                // launchLibraryActivity is always called with true here.
                if (completedOnboarding.booleanValue()) {
                    target.view.launchLibraryActivity(completedOnboarding.booleanValue());
                } else {
                    target.view.launchOnboardingActivity();
                }
            }
        }, new Consumer() {
            private final LoginPresenter owner;

            {
                this.owner = loginPresenter;
            }

            @Override
            public final void accept(Object error) {
                LoginPresenter target = this.owner;
                // Only a response error ends loading and shows a message chosen by its code.
                if (error instanceof ResponseErrorException) {
                    target.view.loading(false);
                    target.view.displayLoginErrorSnackbar(ResponseHelper.getApiResponseCode(((ResponseErrorException) error).getErrorCode()));
                }
            }
        }));
    }

    @Override
    public final void launchLibraryActivity(boolean firstLogin) {
        // finish removes the login screen once the library screen has been started.
        BaseNavigationActivityStartHelper.startNoAnimation(LibraryActivity.class, firstLogin, this, true);
        finish();
    }

    @Override
    public final void launchOnboardingActivity() {
        Intent myIntent = new Intent(this, FindYourProceduresActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from onboarding
        // cannot return to this screen or to earlier ones.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        // Zero for both animations makes the switch happen without a transition.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unbound before the views are torn down, and any visible snackbar is
        // dismissed and released.
        this.presenter.unBindView();
        if (this.snackbar != null) {
            this.snackbar.dismiss();
            this.snackbar = null;
        }
        super.onDestroy();
    }

    @Override
    public final void clearEmailInputError() {
        this.emailInputLayout.setError(null);
    }

    @Override
    public final void displayEmailInvalidError() {
        this.emailInputLayout.setError(getString(R.string.loginEmailInvalidMessage));
    }

    @Override
    public final void setLoginButtonEnabled(boolean enable) {
        this.loginButton.setEnabled(enable);
    }

    @Override
    public final void clearPasswordInputError() {
        this.passwordInputLayout.setError(null);
    }

    @Override
    public final void displayPasswordInvalidError() {
        this.passwordInputLayout.setError(getString(R.string.loginWeakPasswordMessage));
    }

    @Override
    public final void instantiateLoginButtonObservable(DisposableObserver<Boolean> result) {
        // combineLatest emits only after both fields have changed at least once, because
        // skipInitialValue drops each field's starting text; after that, every keystroke in either
        // field produces a new value.
        Observable.combineLatest(RxTextView.textChanges(this.emailInputText).skipInitialValue(), RxTextView.textChanges(this.passwordInputText).skipInitialValue(), new BiFunction() {
            @Override
            public final Object apply(Object emailInput, Object passwordInput) {
                boolean isLoginPasswordValid;
                boolean isEmailValid;
                CharSequence email = (CharSequence) emailInput;
                CharSequence password = (CharSequence) passwordInput;
                // The password is checked only when the email is valid. For example, a valid email
                // with a failing password gives false, and an invalid email gives false without
                // checking the password.
                isEmailValid = ValidatorHelper.isEmailValid(String.valueOf(email));
                if (isEmailValid) {
                    isLoginPasswordValid = ValidatorHelper.isLoginPasswordValid(String.valueOf(password));
                    if (isLoginPasswordValid) {
                        return true;
                    }
                }
                return false;
            }
        }).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(result);
    }

    @Override
    public final void instantiateEmailInputObservable(DisposableObserver<CharSequence> result) {
        // debounce emits only after 1000 ms with no further change. Typing three characters in
        // quick succession therefore produces one emission with all three, one second after the
        // last key.
        RxTextView.textChanges(this.emailInputText).skipInitialValue().debounce(1000L, TimeUnit.MILLISECONDS).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(result);
    }

    @Override
    public final void instantiatePasswordInputObservable(DisposableObserver<CharSequence> result) {
        RxTextView.textChanges(this.passwordInputText).skipInitialValue().debounce(1000L, TimeUnit.MILLISECONDS).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(result);
    }

    @Override
    public final void loading(boolean loading) {
        // Every control is set from the single flag. While loading, the button label is removed so
        // only the progress bar shows; when loading ends, the label is restored from
        // R.string.login.
        this.loginButton.setEnabled(!loading);
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.emailInputLayout.setEnabled(!loading);
        this.passwordInputLayout.setEnabled(!loading);
        if (loading) {
            this.loginButton.setText(null);
        } else {
            this.loginButton.setText(getResources().getString(R.string.login));
        }
    }

    @Override
    public final void displayLoginErrorSnackbar(ApiResponseCode code) {
        // Only NO_INTERNET and BAD_REQUEST have their own message; any other code gets the
        // unknown-error text.
        switch (code) {
            case NO_INTERNET:
                this.snackbar = Snackbar.make(this.loginPageLayout, R.string.no_internet_connection, Snackbar.LENGTH_SHORT);
                break;
            case BAD_REQUEST:
                this.snackbar = Snackbar.make(this.loginPageLayout, R.string.loginEmailPasswordErrorMessage, Snackbar.LENGTH_SHORT);
                break;
            default:
                this.snackbar = Snackbar.make(this.loginPageLayout, R.string.unknown_error, Snackbar.LENGTH_SHORT);
                break;
        }
        // Every error snackbar gets the error colour, and it is stored in the field so
        // clearSnackbar or onDestroy can dismiss it.
        ViewHelpers.setSnackbarStyle(this.snackbar, ContextCompat.getColor(this, R.color.colorError));
        this.snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the reset-password screen, started with request code 1, is
        // handled. A result without the "reset_password" email extra changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String finishedResetEmail = data.getStringExtra("reset_password");
            if (finishedResetEmail != null) {
                this.emailInputText.setText(finishedResetEmail);
                // The returned email is filled in and the old password is cleared, leaving the
                // user to type the new one.
                this.passwordInputText.setText("");
                String textToSnackbar = String.format(getString(R.string.reset_password_page_email_sent_format), finishedResetEmail);
                // LENGTH_INDEFINITE keeps the confirmation visible until OK is tapped or
                // clearSnackbar or onDestroy dismisses it.
                this.snackbar = Snackbar.make(this.loginPageLayout, textToSnackbar, Snackbar.LENGTH_INDEFINITE);
                ViewHelpers.setSnackbarStyle(this.snackbar, ContextCompat.getColor(this, R.color.colorPrimaryDark));
                // The action view is looked up inside the snackbar so its existing typeface can be
                // kept and made bold.
                TextView actionView = (TextView) this.snackbar.getView().findViewById(com.brilario.R.id.snackbar_action);
                actionView.setTypeface(actionView.getTypeface(), Typeface.BOLD);
                this.snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        LoginActivity.this.snackbar.dismiss();
                    }
                });
                this.snackbar.show();
            }
        }
    }

    /**
     * It is null-safe and can be called repeatedly; a login tap and the reset link both call it
     * first, so an old message does not linger.
     */
    final void clearSnackbar() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
            this.snackbar = null;
        }
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_login;
    }
}
