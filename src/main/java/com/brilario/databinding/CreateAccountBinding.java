/*
 * Holds the views of the create-account screen in final fields, each set once by the constructor.
 * It has no inflate or bind, so nothing is checked: whoever constructs it supplies the views, and
 * a null passed in stays null in its field. getRoot returns the LinearLayout given as rootView.
 */
package com.brilario.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.CheckableInfoView;
import com.brilario.core.views.RoundedTextInputLayout;

/**
 * View binding of activity_create_account. CreateAccountActivity looks the views up itself and
 * passes the root twice: as rootView and as createAccountPage.
 */
public final class CreateAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout createAccountPage;
    public final RoundedTextInputLayout createAccountPageEmail;
    public final AppCompatEditText createAccountPageEmailInput;
    public final RoundedTextInputLayout createAccountPagePassword;
    public final AppCompatEditText createAccountPagePasswordInput;
    public final Button createAccountPageSubmitButton;
    public final Toolbar createAccountPageToolbar;
    public final CheckableInfoView eulaCheckableView;
    public final CheckableInfoView privacyNoticeView;
    public final ProgressBar progressBar;

    /**
     * Fields are assigned by position, and there are two LinearLayouts, two
     * RoundedTextInputLayouts, two AppCompatEditTexts and two CheckableInfoViews, so swapping a
     * same-typed pair of arguments compiles and silently swaps those fields.
     */
    public CreateAccountBinding(LinearLayout rootView, LinearLayout createAccountPage,
            RoundedTextInputLayout createAccountPageEmail, AppCompatEditText createAccountPageEmailInput,
            RoundedTextInputLayout createAccountPagePassword, AppCompatEditText createAccountPagePasswordInput,
            Button createAccountPageSubmitButton, Toolbar createAccountPageToolbar,
            CheckableInfoView eulaCheckableView, CheckableInfoView privacyNoticeView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.createAccountPage = createAccountPage;
        this.createAccountPageEmail = createAccountPageEmail;
        this.createAccountPageEmailInput = createAccountPageEmailInput;
        this.createAccountPagePassword = createAccountPagePassword;
        this.createAccountPagePasswordInput = createAccountPagePasswordInput;
        this.createAccountPageSubmitButton = createAccountPageSubmitButton;
        this.createAccountPageToolbar = createAccountPageToolbar;
        this.eulaCheckableView = eulaCheckableView;
        this.privacyNoticeView = privacyNoticeView;
        this.progressBar = progressBar;
    }

    /**
     * Returns rootView, not createAccountPage, even when the two refer to the same view.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
