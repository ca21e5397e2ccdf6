/*
 * Binds SettingsEulaActivity's toolbar, web view, loading animation and no-connection layout
 * through ButterKnife. Taps on the no-connection layout go to onNoConnectionLayoutClicked through
 * a debouncing listener. unbind clears all four fields and the listener; a second call throws.
 */
package com.brilario.profile.settings.eula;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;

public final class SettingsEulaActivity_ViewBinding implements Unbinder {
    private SettingsEulaActivity target;

    private View view2131231103;

    public SettingsEulaActivity_ViewBinding(final SettingsEulaActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.settings_eula_toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.eula_content, "field 'webView'", WebView.class);
        target.progressAnimation = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'progressAnimation'", LottieAnimationView.class);

        // One lookup serves both the field and the click handler, so the message names both;
        // castView then checks that the view is a ConstraintLayout and throws with the field name
        // if it is not.
        View view = Utils.findRequiredView(source, R.id.no_connection_layout, "field 'noConnectionLayout' and method 'onNoConnectionLayoutClicked'");
        target.noConnectionLayout = Utils.castView(view, R.id.no_connection_layout, "field 'noConnectionLayout'",
                ConstraintLayout.class);
        view2131231103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onNoConnectionLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsEulaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
        target.progressAnimation = null;
        target.noConnectionLayout = null;

        // The view was stored separately because target.noConnectionLayout is already null by this
        // point.
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
    }
}
