/*
 * Shows the login form of the entry flow and acts as the view side of ILoginContract, with
 * LoginPresenter created in onCreate and started on every resume. A tap on the login button or the
 * keyboard's done action first checks the email and password locally, and only valid input reaches
 * the presenter. The presenter then drives the button state, keyboard, progress dialog, error
 * messages and the jump to StreamActivity through the view methods here. Several of those methods
 * post their work to the UI thread with runOnUiThread, so they can also be called from other
 * threads. The forgot-password link swaps in ResetPasswordFragment and sends a page event.
 */
package com.brilario.entry.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.LoginEditTextUtils;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.stream.StreamActivity;
import com.brilario.uiutils.ShownEdittext;
import com.brilario.utils.ClientFormValidator;
import com.brilario.utils.KeyboardUtils;
import com.brilario.utils.ToastManager;

/**
 * Presents login user interface to a user for Entry, and is implementing
 * {@link ILoginContract.View} interface pursuing MVP pattern to separate 
 * its concerns such as UI and business logics.
 */
public class LoginFragment extends BaseEntryFragment implements IEntryPageInfo, ILoginContract.View {
    /**
     * Unique tag for logging
     */
    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Holds the dialog from the latest showProgressDialog call; dismissProgressDialog clears it
     * back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Adapts to Interactions model in MVP pattern
     */
    @NonNull
    private ILoginContract.Presenter mPresenter;

    /**
     * These views are looked up in onCreateView, so every method that reads them needs the view to
     * be created first.
     */
    private EditText mEmailEditText;
    private ShownEdittext mPasswordEditText;
    private Button mLoginButton;

    /**
     * Replaces this page in the entry container with the reset page, tagged with that page's name,
     * and reports the move from LOGIN to FORGET_PASSWORD.
     */
    private void startForgotPasswordFragment() {
        final ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.newInstance();
        ActivityUtils.replaceFragmentInActivity(getFragmentManager(), resetPasswordFragment,
                R.id.entryContainer, resetPasswordFragment.getLoginInfo().toString());
        PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
                resetPasswordFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
    }

    /**
     * Creates an instance of LoginFragment
     * @return LoginFragment
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here rather than in onCreateView, so it already exists before
        // onResume calls start.
        setPresenter(new LoginPresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the email field takes focus and the keyboard opens each time
        // the page comes back.
        mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_login, container, false);
        mLoginButton = (Button) view.findViewById(R.id.btLogin);
        mEmailEditText = (EditText) view.findViewById(R.id.etEmail);
        mPasswordEditText =  (ShownEdittext) view.findViewById(R.id.etPassword);
        TextView tvForgot = (TextView) view.findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForgotPasswordFragment();
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUserAsExistingUser();
            }
        });

        // Highlights the text and hint of the focused field
        View.OnFocusChangeListener onFocusChangeListener =
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        Preconditions.checkNotNull(getActivity(),
                                "no parent activity, must be the child of entry activity!");
                        // The listener is attached only to EditText views, including the inner
                        // EditText of the password field, so this cast holds.
                        EditText edittext = (EditText)Preconditions.checkNotNull(view);
                        int text_color_id = hasFocus ? R.color.White : R.color.WhiteSemiTransparent;
                        int text_color = ContextCompat.getColor(getContext(), text_color_id);
                        edittext.setTextColor(text_color);
                        edittext.setHintTextColor(text_color);
                    }
                };
        // The email field's next action moves focus to the password field, and the password
        // field's done action submits the form like the login button does.
        mEmailEditText.setOnFocusChangeListener(onFocusChangeListener);
        mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mPasswordEditText.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        // The listeners go on the password field's inner EditText, the view that actually gets
        // focus and IME actions.
        mPasswordEditText.getEditText().setOnFocusChangeListener(onFocusChangeListener);
        mPasswordEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true for done marks the action as handled; other actions return false
                // and get the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginUserAsExistingUser();
                    handled = true;
                }
                return handled;
            }
        });

        return view;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one error is
     * shown at a time. For example, with an empty email and an empty password, only the email
     * field shows the required-field message.
     */
    private boolean areEmailAndPasswordValid() {
        boolean isValid = true;
        final String emailAddress = getEmailAddress();
        final String password = getPassword();

        // Uses ClientFormValidator to check email patterns and password
        // strength, and displays error messages if it fails the check.
        if (ClientFormValidator.isEmpty(emailAddress)) {
            LoginEditTextUtils.displayErrorMessage(getContext(), mEmailEditText,
                    R.string.profileRequiredField);
            isValid = false;
        } else if (ClientFormValidator.isNotValidEmail(emailAddress)) {
            LoginEditTextUtils.displayErrorMessage(getContext(), mEmailEditText,
                    R.string.loginEmailInvalidMessage);
            isValid = false;
        } else if (ClientFormValidator.isEmpty(password)) {
            LoginEditTextUtils.displayErrorMessage(getContext(), mPasswordEditText.getEditText(),
                    R.string.profileRequiredField);
            isValid = false;
        } else if (ClientFormValidator.isNotValidPassword(password)) {
            LoginEditTextUtils.displayErrorMessage(getContext(), mPasswordEditText.getEditText(),
                    R.string.loginWeakPasswordMessage);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Only attempts to login a user as an existing, active user when its
     * email address and password are valid. 
     */
    public void loginUserAsExistingUser() {
        // The presenter is called only after local checks pass; when a check fails, the only
        // result is the error message on the field.
        if (areEmailAndPasswordValid()) {
            mPresenter.loginAsExistingUser();
            // The logging-in toast is posted right after the request starts, without waiting for
            // its result.
            ToastManager.post(ToastManager.msgLoggingIn);
        }
    }

    @Override
    public IEntryPageInfo.LoginPage getLoginInfo() {
        return IEntryPageInfo.LoginPage.LOGIN;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }

    @Override
    public void setPresenter(ILoginContract.Presenter presenter) {
        // Rejects null at once, since every user action depends on a presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public String getEmailAddress() {
        return mEmailEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return mPasswordEditText.getText().toString();
    }

    @Override
    public void focusEmailEditTextAndShowKeyboard() {
        KeyboardUtils.showKeyboard(mEmailEditText);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setLoginButtonEnable(final boolean isEnable) {
        // Posts to the UI thread, so the presenter can change the button state from any thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mLoginButton.setEnabled(isEnable);
            }
        });
    }

    @Override
    public void startStreamActivity() {
        Intent intent = new Intent(getActivity(), StreamActivity.class);
        // Clearing the task puts StreamActivity in a fresh task, so back does not return to the
        // entry pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void showLoginErrorToastMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(),
                        R.string.loginEmailPasswordErrorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgressDialog() {
        final String dialogTitle = getActivity().getResources().getString(R.string.loginLoggingInTitle);
        final String dialogMessage = getActivity().getResources().getString(R.string.loginLoggingInMessage);
        // The dialog is built on the calling thread and only shown on the UI thread; each call
        // replaces the stored reference.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(dialogTitle);
        mProgressDialog.setMessage(dialogMessage);
        // Not cancelable, so the user cannot dismiss it while the login request is running.
        mProgressDialog.setCancelable(false);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.show();
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog is showing; clearing the reference makes repeated
                // calls harmless.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    @Override
    public void showErrorAlertDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title and message explain the email and password error, and the OK button
                // only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.loginEmailPasswordErrorTitle)
                        .setMessage(R.string.loginEmailPasswordErrorMessage)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
}
