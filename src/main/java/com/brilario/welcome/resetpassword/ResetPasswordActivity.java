/*
 * Reset-password screen that acts as both the view and the navigator for its presenter. onCreate
 * builds the Dagger component and injects the presenter and services. onStart binds the presenter
 * to this view and onStop unbinds it, so the presenter talks to the screen only while it is
 * visible. The view methods toggle the confirm button, the email error and a progress bar, and
 * expose the typed email and a requesting flag as observables. returnToLogin hands the email back
 * to the caller and closes the screen.
 */
package com.brilario.welcome.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brilario.ActivityModule;
import com.brilario.ApplicationComponent;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.common.BaseActivity;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.IUserRepository;
import com.brilario.utils.ViewHelpers;

import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class ResetPasswordActivity extends BaseActivity implements
        IResetPasswordContract.Navigator,
        IResetPasswordContract.View {

    // Butterknife
    @BindView(R.id.reset_password_page)
    ViewGroup container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reset_password_page_email)
    TextInputLayout emailInputLayout;
    @BindView(R.id.reset_password_page_email_input)
    TextInputEditText emailInputText;
    @BindView(R.id.reset_password_page_confirm_button)
    Button confirmButton;
    @BindView(R.id.progress_bar)
    View progressBar;

    // Presenters & Controllers & Schedulers
    ISchedulerProvider schedulerProvider;
    IUserRepository userRepository;
    IResetPasswordContract.Presenter presenter;

    /**
     * Starts at false, and a BehaviorSubject replays its latest value to each new subscriber.
     */
    private final BehaviorSubject<Boolean> isRequestingSubject = BehaviorSubject.createDefault(false);

    private ResetPasswordComponent component;

    @Override
    public int getLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component is made once per activity instance; inject must run before onStart binds
        // the presenter.
        if (component == null) {
            DaggerResetPasswordComponent.Builder builder = new DaggerResetPasswordComponent.Builder((byte) 0);
            builder.applicationComponent = Preconditions.checkNotNull(((MainApplication) getApplication()).getComponentInstance());
            builder.activityModule = Preconditions.checkNotNull(new ActivityModule(this));
            if (builder.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (builder.resetPasswordModule == null) {
                // The module holds no state, so a fresh default is enough when none was set.
                builder.resetPasswordModule = new ResetPasswordModule();
            }
            if (builder.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }

            component = new DaggerResetPasswordComponent(builder, (byte) 0);
        }
        component.inject(this);

        // The toolbar must already be bound when super.onCreate returns, or this line throws.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Puts the button, input and progress bar into the idle state from the start.
        stopLoading();
    }

    @OnClick(R.id.reset_password_page_confirm_button)
    void onResetPasswordClick() {
        presenter.requestReset(emailInputText.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.bindView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unBindView();
    }

    @Override
    public void returnToLogin(String email) {
        Intent returnData = new Intent();
        // The caller reads the email from the result under the key reset_password.
        returnData.putExtra("reset_password", email);
        setResult(Activity.RESULT_OK, returnData);
        finish();
    }

    @Override
    public void setConfirmButtonEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
    }

    @Override
    public void clearEmailInputError() {
        emailInputLayout.setError(null);
    }

    @Override
    public void displayEmailInvalidError() {
        emailInputLayout.setError(getString(R.string.loginEmailInvalidMessage));
    }

    @Override
    public void startLoading() {

        confirmButton.setEnabled(false);
        // The button text is removed while the progress bar shows, and the input is disabled so
        // the email can't change mid-request.
        confirmButton.setText(null);
        emailInputLayout.setEnabled(false);

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {

        confirmButton.setEnabled(false);
        confirmButton.setText(R.string.reset_password_page_confirm_button);
        emailInputLayout.setEnabled(true);

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public String getEmail() {
        return emailInputText.getText().toString();
    }

    @Override
    public void warnResetFailed() {
        // Pushes false before restoring the idle state, so subscribers to the requesting flag see
        // the request as over.
        isRequestingSubject.onNext(false);
        stopLoading();

        Snackbar snackbar = Snackbar.make(container, R.string.reset_password_page_error, Snackbar.LENGTH_LONG);
        ViewHelpers.setSnackbarStyle(snackbar, ContextCompat.getColor(this, R.color.colorError));
        snackbar.show();
    }

    @Override
    public Observable<CharSequence> getEmailObservable() {
        // skipInitialValue drops the text present at subscription, so only edits are emitted;
        // share lets several subscribers reuse one text watcher. Each call builds a new stream.
        return RxTextView.textChanges(emailInputText).skipInitialValue().share();
    }

    @Override
    public Observable<Boolean> getIsRequestingObservable() {
        // distinctUntilChanged suppresses repeats, so pushing false twice emits only once.
        return isRequestingSubject.distinctUntilChanged();
    }
}
