/*
 * Connects a ResetPasswordActivity to its views. The constructor finds each view by id, stores it
 * in the activity's fields and routes confirm-button clicks to onResetPasswordClick; unbind clears
 * all of it once.
 */
package com.brilario.welcome.resetpassword;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Held so unbind can remove the click listener from the exact view it was set on.
     */
    private View confirmButtonView;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing from source or has the wrong type, so a layout
        // without these ids fails at bind time.
        target.container = Utils.findRequiredViewAsType(source, R.id.reset_password_page, "field 'container'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_page_email, "field 'emailInputLayout'", TextInputLayout.class);
        target.emailInputText = Utils.findRequiredViewAsType(source, R.id.reset_password_page_email_input, "field 'emailInputText'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.reset_password_page_confirm_button, "field 'confirmButton' and method 'onResetPasswordClick'");
        target.confirmButton = Utils.castView(view, R.id.reset_password_page_confirm_button, "field 'confirmButton'", Button.class);
        confirmButtonView = view;
        // Debounced, so rapid repeated taps do not each send a reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetPasswordClick();
            }
        });
        // Only its visibility changes, so it is kept as a plain View.
        target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.toolbar = null;
        target.emailInputLayout = null;
        target.emailInputText = null;
        target.confirmButton = null;
        target.progressBar = null;

        // Clearing the listener drops its reference to the activity.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
