/*
 * Looks up the create-account screen's views in a source view and stores them on
 * CreateAccountActivity's fields. Only the submit button gets a debounced click listener. Every
 * lookup throws if the id is absent or the view has the wrong class, so a mismatched layout fails
 * at bind time rather than at first use. unbind clears every field and the listener, and a second
 * call throws.
 */
package com.brilario.welcome.createaccount;

import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;
import com.brilario.welcome.onboarding.view.CreateAccountCheckableView;

public final class CreateAccountActivity_ViewBinding implements Unbinder {
    private CreateAccountActivity target;
    private View view2131230930;

    public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType combines the presence check and the class check. Its description
        // string only names the field in the error message.
        target.createAccountPageLayout = Utils.findRequiredViewAsType(source, R.id.create_account_page, "field 'createAccountPageLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.create_account_page_toolbar, "field 'toolbar'", Toolbar.class);
        target.emailInputText = Utils.findRequiredViewAsType(source, R.id.create_account_page_email_input, "field 'emailInputText'", EditText.class);
        target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.create_account_page_email, "field 'emailInputLayout'", TextInputLayout.class);
        target.passwordInputText = Utils.findRequiredViewAsType(source, R.id.create_account_page_password_input, "field 'passwordInputText'", EditText.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.create_account_page_password, "field 'passwordInputLayout'", TextInputLayout.class);
        // The view is fetched untyped first because it is needed both as the Button field and as
        // the listener holder kept for unbind.
        View view = Utils.findRequiredView(source, R.id.create_account_page_submit_button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.create_account_page_submit_button, "field 'button'", Button.class);
        this.view2131230930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View clickedView) {
                // The clicked view is ignored and the no-argument onViewClicked is called, since
                // there is only one clickable view here.
                target.onViewClicked();
            }
        });
        // The three checkable views share a type and are told apart only by their ids.
        target.eulaCheckableView = Utils.findRequiredViewAsType(source, R.id.eula_checkable_view, "field 'eulaCheckableView'", CreateAccountCheckableView.class);
        target.adultCheckableView = Utils.findRequiredViewAsType(source, R.id.adult_checkable_view, "field 'adultCheckableView'", CreateAccountCheckableView.class);
        target.marketingCheckableView = Utils.findRequiredViewAsType(source, R.id.marketing_checkable_view, "field 'marketingCheckableView'", CreateAccountCheckableView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        CreateAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a repeated call take the exception branch.
            this.target = null;
            target.createAccountPageLayout = null;
            target.toolbar = null;
            target.emailInputText = null;
            target.emailInputLayout = null;
            target.passwordInputText = null;
            target.passwordInputLayout = null;
            target.button = null;
            target.eulaCheckableView = null;
            target.adultCheckableView = null;
            target.marketingCheckableView = null;
            target.progressBar = null;
            // This is the only listener set during binding, so it is the only one removed.
            this.view2131230930.setOnClickListener(null);
            this.view2131230930 = null;
        }
    }
}
