/*
 * Holds the views of an options screen whose root is a CoordinatorLayout: a toolbar, a title, a
 * RadioGroup and an action button.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileOptionsBinding implements ViewBinding {
    public final Button actionButton;

    public final RadioGroup optionsGroup;

    public final CoordinatorLayout rootView;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Order: root, button, toolbar, radio group, title.
     */
    public ProfileOptionsBinding(CoordinatorLayout rootView, Button actionButton, Toolbar toolbar, RadioGroup optionsGroup, TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.optionsGroup = optionsGroup;
        this.titleText = titleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
