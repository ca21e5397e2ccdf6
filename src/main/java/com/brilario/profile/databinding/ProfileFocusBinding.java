/*
 * Holds a FocusView and two buttons; the FocusView is both a field and the root that getRoot
 * returns.
 */
package com.brilario.profile.databinding;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.FocusView;

public final class ProfileFocusBinding implements ViewBinding {

    public final Button firstButton;

    public final FocusView focusView;

    public final Button secondButton;

    /**
     * The buttons go first and third, with the FocusView in the middle and no separate root
     * parameter.
     */
    public ProfileFocusBinding(Button firstButton, FocusView focusView, Button secondButton) {
        this.firstButton = firstButton;
        this.focusView = focusView;
        this.secondButton = secondButton;
    }

    @Override
    public FocusView getRoot() {
        return this.focusView;
    }
}
