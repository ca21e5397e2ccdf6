/*
 * Connects LoginActivity's annotated fields and its click handler to views from the inflated
 * layout. The constructor looks up each required view by id and casts it to the field's type. The
 * submit button is also given a click listener that calls loginClicked. unbind clears every field,
 * removes that listener and marks the binding as spent, so a second call throws.
 */
package com.brilario.welcome.login;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * Keeps the submit button itself so unbind can detach the click listener set on it.
     */
    private View view2131231056;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // A required lookup fails with an exception naming the quoted field if the layout lacks
        // the id or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.login_page_toolbar, "field 'toolbar'", Toolbar.class);
        target.loginPageLayout = Utils.findRequiredViewAsType(source, R.id.login_page, "field 'loginPageLayout'", ViewGroup.class);
        target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.login_page_email, "field 'emailInputLayout'", TextInputLayout.class);
        target.emailInputText = Utils.findRequiredViewAsType(source, R.id.login_page_email_input, "field 'emailInputText'", TextInputEditText.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.login_page_password, "field 'passwordInputLayout'", TextInputLayout.class);
        target.passwordInputText = Utils.findRequiredViewAsType(source, R.id.login_page_password_input, "field 'passwordInputText'", TextInputEditText.class);
        // The button is fetched once and then cast, because the same view serves both the
        // loginButton field and the loginClicked handler, and the message names both uses.
        View view = Utils.findRequiredView(source, R.id.login_page_submit_button, "field 'loginButton' and method 'loginClicked'");
        target.loginButton = Utils.castView(view, R.id.login_page_submit_button, "field 'loginButton'", Button.class);
        this.view2131231056 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which adds to the loading state in
        // guarding against duplicate login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.loginClicked();
            }
        });
        target.resetPasswordTextView = Utils.findRequiredViewAsType(source, R.id.login_page_reset_password, "field 'resetPasswordTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran; throwing stops a second cleanup from reaching
        // the already cleared button reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.loginPageLayout = null;
        target.emailInputLayout = null;
        target.emailInputText = null;
        target.passwordInputLayout = null;
        target.passwordInputText = null;
        target.loginButton = null;
        target.resetPasswordTextView = null;
        target.progressBar = null;
        // The listener is removed before the reference is dropped, so the view no longer keeps the
        // activity reachable through the handler.
        this.view2131231056.setOnClickListener(null);
        this.view2131231056 = null;
    }
}
