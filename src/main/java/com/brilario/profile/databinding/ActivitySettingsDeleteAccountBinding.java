/*
 * Binds the delete-account settings screen: a toolbar, a warning text, a group of radio options
 * and the delete button, all under a LinearLayout root. There is no inflate here, so the caller
 * inflates the layout and passes its root to bind. bind checks the four children in order and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.brilario.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Holds the views of activity_settings_delete_account.
 */
public final class ActivitySettingsDeleteAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar deleteToolbar;
    public final TextView warningText;
    public final RadioGroup radioGroupOptions;
    public final Button deleteAccountButton;

    /**
     * The constructor is public, so code can build a holder from views it already has, skipping
     * the checks in bind.
     */
    public ActivitySettingsDeleteAccountBinding(LinearLayout rootView, Toolbar deleteToolbar, TextView warningText, RadioGroup radioGroupOptions, Button deleteAccountButton) {
        this.rootView = rootView;
        this.deleteToolbar = deleteToolbar;
        this.warningText = warningText;
        this.radioGroupOptions = radioGroupOptions;
        this.deleteAccountButton = deleteAccountButton;
    }

    /**
     * The ids are checked in order, and id is updated before each one, so the message names the
     * first missing view.
     */
    public static ActivitySettingsDeleteAccountBinding bind(View view) {
        int id = R.id.delete_toolbar;
        // findChildViewById is generic, so the expected type is inferred from the variable; a view
        // of another type at this id fails with ClassCastException at this assignment.
        Toolbar deleteToolbar = ViewBindings.findChildViewById(view, id);
        if (deleteToolbar != null) {
            id = R.id.warning_text;
            TextView warningText = ViewBindings.findChildViewById(view, id);
            if (warningText != null) {
                id = R.id.radio_group_options;
                RadioGroup radioGroupOptions = ViewBindings.findChildViewById(view, id);
                if (radioGroupOptions != null) {
                    id = R.id.delete_account_button;
                    Button deleteAccountButton = ViewBindings.findChildViewById(view, id);
                    if (deleteAccountButton != null) {
                        // The root is cast to LinearLayout, so bind must be given the root of this
                        // layout.
                        return new ActivitySettingsDeleteAccountBinding((LinearLayout) view, deleteToolbar, warningText, radioGroupOptions, deleteAccountButton);
                    }
                }
            }
        }
        // id still holds the id whose lookup returned null, which is what the message names.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
