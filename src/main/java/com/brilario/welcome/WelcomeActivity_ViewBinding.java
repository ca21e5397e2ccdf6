/*
 * Finds WelcomeActivity's two controls in a source view, stores them on the activity, and routes
 * both clicks to onViewClicked through debouncing listeners that ignore clicks fired in rapid
 * succession. unbind undoes all of this and may run only once.
 */
package com.brilario.welcome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;
    private View view2131231502;
    private View view2131231500;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout. The description string only names the field
        // and method in that error.
        View view = Utils.findRequiredView(source, R.id.welcome_login_button_container, "field 'loginButton' and method 'onViewClicked'");
        target.loginButton = view;
        // Kept so unbind can later detach the listener.
        this.view2131231502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_create_account_button, "field 'createAccountButton' and method 'onViewClicked'");
        // castView throws if the view is not a TextView, whereas loginButton stays a plain View.
        target.createAccountButton = Utils.castView(view, R.id.welcome_create_account_button, "field 'createAccountButton'", TextView.class);
        this.view2131231500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        WelcomeActivity target = this.target;
        // target is nulled on the first call, so a second call lands here.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.loginButton = null;
            target.createAccountButton = null;
            // Removing the listeners drops their captured reference to the activity.
            this.view2131231502.setOnClickListener(null);
            this.view2131231502 = null;
            this.view2131231500.setOnClickListener(null);
            this.view2131231500 = null;
        }
    }
}
