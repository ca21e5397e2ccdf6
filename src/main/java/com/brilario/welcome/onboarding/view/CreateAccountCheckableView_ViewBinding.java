/*
 * Connects a CreateAccountCheckableView to its child views. The constructor looks up a checkbox,
 * two text views and a more-info button by id, stores them in the view's fields and routes button
 * clicks to onMoreInfoClicked. unbind reverses this once, clearing the fields and the click
 * listener.
 */
package com.brilario.welcome.onboarding.view;

import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public final class CreateAccountCheckableView_ViewBinding implements Unbinder {
    private CreateAccountCheckableView target;
    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View moreInfoButtonView;

    public CreateAccountCheckableView_ViewBinding(final CreateAccountCheckableView target, View source) {
        this.target = target;
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkable_view_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.checkable_view_content, "field 'contentTextView'", TextView.class);
        target.infoTextView = Utils.findRequiredViewAsType(source, R.id.checkable_view_info, "field 'infoTextView'", TextView.class);
        // Looked up untyped first because the same view serves both as the button field and as the
        // click source.
        View view = Utils.findRequiredView(source, R.id.checkable_view_more_info, "field 'moreInfoButton' and method 'onMoreInfoClicked'");
        target.moreInfoButton = Utils.castView(view, R.id.checkable_view_more_info, "field 'moreInfoButton'", Button.class);
        this.moreInfoButtonView = view;
        // Debounced, so rapid repeated taps don't each fire onMoreInfoClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.onMoreInfoClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        CreateAccountCheckableView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.checkBox = null;
            target.contentTextView = null;
            target.infoTextView = null;
            target.moreInfoButton = null;
            this.moreInfoButtonView.setOnClickListener(null);
            this.moreInfoButtonView = null;
        }
    }
}
