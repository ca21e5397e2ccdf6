/*
 * Wires SettingsActivity's views through ButterKnife. The constructor looks up each required view
 * in the source layout and stores it on the activity. It then hooks the feedback, EULA and logout
 * rows to the activity's onViewClicked through debouncing click listeners, and keeps those three
 * views in fields so unbind can detach them. unbind nulls the activity's view fields and
 * listeners, and a second call throws.
 */
package com.brilario.profile.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;
import com.brilario.ui.LoadingCheckBox;

public final class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the binding as already released.
     */
    private SettingsActivity target;

    private View view2131231278;

    private View view2131230972;

    private View view2131231058;

    /**
     * Any id that is missing from source or has the wrong type makes Utils throw here, with the
     * quoted field or method name in its message, before later fields are set.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;
        
        target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'settingsLayout'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'toolbar'", Toolbar.class);
        target.marketingCheckBox = Utils.findRequiredViewAsType(source, R.id.marketing_checkbox, "field 'marketingCheckBox'", LoadingCheckBox.class);
        target.debugSeparator = Utils.findRequiredView(source, R.id.debug_separator, "field 'debugSeparator'");
        target.debugHeader = Utils.findRequiredViewAsType(source, R.id.debug_header, "field 'debugHeader'", TextView.class);
        target.debugStudioSwitch = Utils.findRequiredViewAsType(source, R.id.debug_studio_switch, "field 'debugStudioSwitch'", SwitchCompat.class);
        target.deleteAccountLabel = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccountLabel'", TextView.class);
        target.buildInfo = Utils.findRequiredViewAsType(source, R.id.build_info, "field 'buildInfo'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingView'", FrameLayout.class);
        
        // All three rows pass their own clicked view to the same onViewClicked, which must tell
        // them apart by that view; DebouncingOnClickListener drops taps that follow too closely.
        View view = Utils.findRequiredView(source, R.id.send_feedback_layout, "method 'onViewClicked'");
        view2131231278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.eula_layout, "method 'onViewClicked'");
        view2131230972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onViewClicked'");
        view2131231058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Reading target into a local first lets the field be cleared before the views are, so a
        // repeated call throws instead of nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsLayout = null;
        target.toolbar = null;
        target.marketingCheckBox = null;
        target.debugSeparator = null;
        target.debugHeader = null;
        target.debugStudioSwitch = null;
        target.deleteAccountLabel = null;
        target.buildInfo = null;
        target.loadingView = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous classes that call it.
        view2131231278.setOnClickListener(null);
        view2131231278 = null;
        view2131230972.setOnClickListener(null);
        view2131230972 = null;
        view2131231058.setOnClickListener(null);
        view2131231058 = null;
    }
}
