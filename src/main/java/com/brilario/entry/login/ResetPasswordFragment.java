/*
 * Shows the page where a user asks for a password reset by email, and acts as the view side of
 * IResetPasswordContract. The reset button hands the work to ResetPasswordPresenter, which reads
 * the email through getEmailAddress and answers through the progress dialog, the alert dialog and
 * showMessage. showMessage puts a required-field warning in the email field's hint for two seconds
 * while the field refuses edits, then restores the text, hint, colour and input type it saved.
 */
package com.brilario.entry.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.tsui.controls.TSButton;
import com.brilario.uiutils.CFEditText;
import com.brilario.utils.tsLog;

/**
 * Presents password reset UI for user to request a password reset
 * for the email address they log in with.
 */
public class ResetPasswordFragment extends BaseEntryFragment implements IEntryPageInfo,
        IResetPasswordContract.View {
    /**
     * Unique tag for logging
     */
    private static final String TAG = ResetPasswordFragment.class.getSimpleName();
    /**
     * Presenter in MVP pattern
     */
    @NonNull
    private IResetPasswordContract.Presenter mPresenter;
    /**
     * Set in onCreateView; getEmailAddress and showMessage need the view to exist.
     */
    private CFEditText mEmailEditText;
    private ProgressDialog mProgressDialog = null;

    public static ResetPasswordFragment newInstance() {
        final ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        return resetPasswordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate so it is ready by the time onResume calls start.
        setPresenter(new ResetPasswordPresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login_forgot_password, container, false);
        mEmailEditText = (CFEditText) view.findViewById(R.id.loginForgotPasswordEmailEditText);
        TSButton mResetButton = (TSButton) view.findViewById(R.id.pwdresetReset);
        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does no local checking here; any check of the email is up to the
                // presenter.
                mPresenter.sendResetPasswordRequset();
            }
        });
        return view;
    }

    @Override
    public IEntryPageInfo.LoginPage getLoginInfo() {
        // Identifies this page as FORGET_PASSWORD, which LoginFragment uses for the fragment tag
        // and the page event.
        return IEntryPageInfo.LoginPage.FORGET_PASSWORD;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }

    @Override
    @NonNull
    public String getEmailAddress() {
        return mEmailEditText.getText().toString();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing; the reference is cleared so a second call is
        // harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showAlertDialog() {
        // The builder is made on the calling thread and only shown on the UI thread.
        final AlertDialog.Builder dialog =
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.loginResetPasswordOkTitle)
                        .setMessage(R.string.loginResetPasswordOkMessage)
                        .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // Empty on purpose: tapping OK only closes the dialog, which
                            // AlertDialog does by default.
                            public void onClick(DialogInterface dialog, int which) { }
                        });
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    public void showMessage() {
        tsLog.v(TAG, "displayMessage(" + mEmailEditText + ",2131231084): Enter");
        final int alertHintTextColor =
                ContextCompat.getColor(getContext(), R.color.TSDarkOrange);

        // If the hint already has the warning colour, an earlier warning is still showing, so this
        // call is ignored rather than saving the warning state as the state to restore.
        if (alertHintTextColor == mEmailEditText.getCurrentHintTextColor()) {
            tsLog.d(TAG, "displayMessage(" + mEmailEditText
                    + ",2131231084): already displaying an error dialog, ignoring the new one, Exit!");
        } else {
            // Saves the input type, text colour and typed text before clearing the field, so they
            // can be put back once the warning ends.
            final int inputType = mEmailEditText.getInputType();
            final String messageToDisplay = getString(R.string.profileRequiredField);
            final int textColor = mEmailEditText.getCurrentTextColor();
            final CharSequence currentFieldText = mEmailEditText.getText();
            mEmailEditText.setText("");

            // Defines a new input filter that passively reject any inputs provided
            // by a user
            final InputFilter rejectInputFilter =
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence src,
                                                   int start, int end, Spanned dst, int dstart, int dend) {
                            // An empty source means a deletion, so the replaced characters are
                            // given back; any insertion is replaced by an empty string. Together
                            // these keep the field from being edited while the warning is up.
                            if (src.length() < 1) {
                                return dst.subSequence(dstart, dend);
                            }

                            return "";
                        }
                    };

            // Applies the filter
            mEmailEditText.setFilters(new InputFilter[]{rejectInputFilter});

            // Displays an alert message on the hint area
            mEmailEditText.setHint(messageToDisplay);
            mEmailEditText.setHintTextColor(alertHintTextColor);
            // Plain text input so the message displays properly.
            mEmailEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT); // Plain text input so the message displays properly

            // After a few seconds, it restores all related fields to the default
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // An empty filter array removes the rejecting filter, so the saved text can be
                    // set back in and typing works again.
                    mEmailEditText.setFilters(new InputFilter[0]);
                    // The hint colour is set back to the text colour that was saved before the
                    // warning, not to the hint's earlier colour.
                    mEmailEditText.setHintTextColor(textColor);
                    mEmailEditText.setHint("");
                    mEmailEditText.setText(currentFieldText);
                    mEmailEditText.setInputType(inputType);
                }
            }, 2000);

            tsLog.v(TAG, "displayMessage(" + mEmailEditText + ",2131231084): Exit(true)");
        }
    }

    @Override
    public void showProgressDialog() {
        final String dialogMessage =
                getString(R.string.loginResetPasswordSpinnerMessage);
        // Each call replaces the stored dialog; it is not marked non-cancelable, so the user may
        // dismiss it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(R.string.loginResetPasswordSpinnerTitle);
        mProgressDialog.setMessage(dialogMessage);
        mProgressDialog.show();
    }

    public void setPresenter(@NonNull IResetPasswordContract.Presenter presenter) {
        // Rejects null at once, since the reset button calls the presenter directly.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
