/*
 * First registration step, where the user types an email and password. Next or keyboard Done first
 * validates the fields locally, showing an error on the first bad field. It then asks the
 * presenter to check the email with the server. On success the callback replaces this fragment
 * with RegEulaFragment and sends page events. The presenter is created in onCreate and started on
 * every resume. Text, dialog and alert updates that the presenter drives are posted through
 * runOnUiThread.
 */
package com.brilario.entry.registration.account;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.eula.RegEulaFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.LoginEditTextUtils;
import com.brilario.entry.util.PageEventUtils;
import com.brilario.uiutils.ShownEdittext;
import com.brilario.utils.ClientFormValidator;
import com.brilario.utils.KeyboardUtils;

public class RegAccountFragment
        extends BaseEntryFragment
        implements IEntryPageInfo, IRegAccountContract.View {

    public static String TAG = RegAccountFragment.class.getSimpleName();

    /**
     * Passed to the progress view as the current page, marking this as registration step 1.
     */
    private static final int REGISTRATION_STEP_NUMBER = 1;

    private IRegAccountContract.Presenter mPresenter;

    /** The progress dialog that we create to prevent the interaction with the UI while an important
     * event is happening.
     * The dialog automatically close when an event corresponding to it is called. */
    private ProgressDialog mProgressDialog;

    private ProgressLoginView mProgressLoginView;

    private EditText mEmailEditText;

    /**
     * Wrapper around an EditText. Listeners and error messages go to its inner EditText from
     * getEditText.
     */
    private ShownEdittext mPasswordEditText;

    /**
     * Next continues only when local validation passes. Back delegates to the activity's normal
     * back handling.
     */
    private ProgressLoginView.IProgressButtonsListener buttonsListener =
            new ProgressLoginView.IProgressButtonsListener() {

                @Override
                public void onNextClick() {
                    if (areEmailAndPasswordValid()) {
                        checkEmailAddressAvailabilityAndStartEulaFragment();
                    }
                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }
            };

    public static RegAccountFragment newInstance() {
        return new RegAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh presenter holding this fragment as its view is created each time the fragment is
        // created.
        setPresenter(new RegAccountPresenter(this));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reg_email, container, false);

        mProgressLoginView = (ProgressLoginView) view.findViewById(R.id.plvEmailPassword);
        mEmailEditText = (EditText) view.findViewById(R.id.etEmail);
        mPasswordEditText = (ShownEdittext) view.findViewById(R.id.etPassword);

        // One watcher is shared by both fields, so editing either one re-evaluates the Next
        // highlight.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // isEmailOrPasswordEmpty returns true only when both fields have text. For
                // example, email "a@b" and an empty password give false, which turns the highlight
                // off.
                if (isEmailOrPasswordEmpty())
                    setProgressNextButtonHighlight(true);
                else
                    setProgressNextButtonHighlight(false);
            }
        };

        // Shared by both fields. The focused field gets white text and hint, and an unfocused
        // field gets the semi-transparent colour.
        final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The cast holds for the password too, because this listener is attached to the
                // wrapper's inner EditText.
                EditText edittext = (EditText) view;
                @ColorRes int colorRes = hasFocus ? R.color.White : R.color.WhiteSemiTransparent;
                int textColor = ContextCompat.getColor(view.getContext(), colorRes);

                edittext.setTextColor(textColor);
                edittext.setHintTextColor(textColor);
            }
        };

        mEmailEditText.addTextChangedListener(textWatcher);
        mEmailEditText.setOnFocusChangeListener(onFocusChangeListener);
        mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Next moves focus to the password field. Any other action returns false and gets
                // the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mPasswordEditText.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        mPasswordEditText.getEditText().addTextChangedListener(textWatcher);
        mPasswordEditText.getEditText().setOnFocusChangeListener(onFocusChangeListener);
        mPasswordEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done proceeds only when validation passes. Otherwise the errors are shown, false
                // is returned and the keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_DONE && areEmailAndPasswordValid()) {
                    checkEmailAddressAvailabilityAndStartEulaFragment();
                    KeyboardUtils.hideKeyboard(mPasswordEditText);
                    handled = true;
                }
                return handled;
            }
        });

        mProgressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);
        mProgressLoginView.setProgressButtonsListener(buttonsListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so stored email and password are shown again and the email field
        // is focused each time the page comes back.
        mPresenter.start();
    }

    /**
     * <b>Method is called to show the next page of the registration fragment.</b><br><br>
     *
     * Asks the presenter to check the email address with the server; if it is available,
     * the fragment is replaced by the <code>RegEulaFragment</code> and the page events are sent.
     */
    private void checkEmailAddressAvailabilityAndStartEulaFragment() {
        // Runs only when the presenter reports the email as available.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                RegEulaFragment regEulaFragment = RegEulaFragment.newInstance();

                ActivityUtils.replaceFragmentInActivity(
                        getFragmentManager(),
                        regEulaFragment,
                        R.id.entryContainer,
                        regEulaFragment.getLoginInfo().toString());

                // The event goes from REG_MAIL to the EULA page's info, timed from this fragment's
                // start.
                PageEventUtils.sendPageEventsFromTo(
                        getLoginInfo().getActivityInfo(),
                        regEulaFragment.getLoginInfo().getActivityInfo(),
                        getStartTimeStamp());
            }
        };

        mPresenter.sendServerRequestAndCheckEmailAvailability(callback);
    }

    /**
     * <b>Method is called when the fragment checks the user's typed email address and password are
     * both valid.</b><br><br>
     *
     * @return:<br>
     * <p>   True  if the email and password are valid
     *   False if the email or password are invalid
     */
    private boolean areEmailAndPasswordValid() {
        // Checks run in a fixed order and stop at the first failure, so only one error is shown.
        // For example, an empty email with an empty password shows only the email field's
        // required-field message.
        boolean isValid = true;

        String emailAddress = getEmailAddressFromEmailEditText();
        String password = getPasswordFromPasswordEditText();

        if (ClientFormValidator.isEmpty(emailAddress)) {
            LoginEditTextUtils.displayErrorMessage(
                    getContext(),
                    mEmailEditText,
                    R.string.profileRequiredField);

            isValid = false;
        }
        else if (ClientFormValidator.isNotValidEmail(emailAddress)) {  // Invalid Email
            LoginEditTextUtils.displayErrorMessage(
                    getContext(),
                    mEmailEditText,
                    R.string.loginEmailInvalidMessage);

            isValid = false;
        }
        else if (ClientFormValidator.isEmpty(password)) {              // Password Empty
            LoginEditTextUtils.displayErrorMessage(
                    getContext(),
                    mPasswordEditText.getEditText(),
                    R.string.profileRequiredField);

            isValid = false;
        }
        else if (ClientFormValidator.isNotValidPassword(password)) {   // Invalid Password
            LoginEditTextUtils.displayErrorMessage(
                    getContext(),
                    mPasswordEditText.getEditText(),
                    R.string.loginWeakPasswordMessage);

            isValid = false;
        }
        return isValid;
    }

    /**
     * <b>Method is called when the fragment checks the user's typed email address and password are
     * empty.</b><br><br>
     *
     * @return:<br>
     * <p>   True  if the email and password are not empty
     *   False if the email or password are empty
     */
    private boolean isEmailOrPasswordEmpty() {
        // Returns true only when neither field is empty, despite the method name.
        final boolean isValid;

        String emailAddress = getEmailAddressFromEmailEditText();
        String password = getPasswordFromPasswordEditText();

        if (ClientFormValidator.isEmpty(emailAddress)) {
            isValid = false;
        }
        else if (ClientFormValidator.isEmpty(password)) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public LoginPage getLoginInfo() {
        return LoginPage.REG_MAIL;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }

    @Override
    public void setPresenter(IRegAccountContract.Presenter presenter) {
        // Rejects a null presenter immediately instead of failing later in onResume.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void focusEmailEditTextAndShowKeyboard() {
        KeyboardUtils.showKeyboard(mEmailEditText);
    }

    @Override
    public void clearEmailEditTextFocusAndHideKeyboard() {
        KeyboardUtils.hideKeyboard(mEmailEditText);
    }

    @Override
    public void showEmailAddress(@NonNull final String email) {
        // Posted to the UI thread so it can be called from request callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEmailEditText.setText(email);
            }
        });
    }

    @Override
    public void showPassword(@NonNull final String password) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPasswordEditText.setText(password);
            }
        });
    }

    @Override
    public void showProgressDialog() {
        String dialogMessage = getString(R.string.loginRegisteringMessage);

        // A new dialog is built on each call and replaces the previous reference. Touching outside
        // the dialog does not close it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle(R.string.loginRegisteringTitle);
        mProgressDialog.setMessage(dialogMessage);

        // The dialog is configured on the calling thread, and only show() is posted to the UI
        // thread.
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
                // The null and isShowing checks make this a no-op when no dialog exists or it is
                // already closed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean isProgressDialogShowing() {
        // The presenter's response handlers act only while this returns true.
        return (mProgressDialog != null && mProgressDialog.isShowing());
    }

    @Override
    public void showEmailAlreadyExistAlertDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.loginEmailUsedTitle)
                .setMessage(R.string.loginEmailUsedMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // The OK button only closes the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) { /* Nothing */ }
                });

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });
    }

    @Override
    public void showInvalidEmailAlertDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.loginEmailInvalidTitle)
                .setMessage(R.string.loginEmailInvalidMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) { }
                });

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });
    }

    @Override
    public void setProgressNextButtonHighlight(boolean isHighlight) {
        mProgressLoginView.setHighlightNext(isHighlight);
    }

    @Override
    public String getEmailAddressFromEmailEditText() {
        // Returns the raw field text, including any surrounding spaces.
        return mEmailEditText.getText().toString();
    }

    @Override
    public String getPasswordFromPasswordEditText() {
        return mPasswordEditText.getText().toString();
    }
}
