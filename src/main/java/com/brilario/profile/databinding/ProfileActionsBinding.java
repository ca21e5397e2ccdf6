/*
 * Holds the views of a screen with a toolbar, a toggle switch and seven buttons, all passed in
 * already found.
 */
package com.brilario.profile.databinding;

import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileActionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button fifthButton;

    public final Button firstButton;

    public final Button fourthButton;

    public final Button secondButton;

    public final Button seventhButton;

    public final Button sixthButton;

    public final Button thirdButton;

    public final SwitchCompat toggleSwitch;

    public final Toolbar toolbar;

    /**
     * The order differs from the fields: the first three buttons, then the toolbar and the switch,
     * then buttons four to seven; swapped arguments of the same type compile but bind the wrong
     * buttons.
     */
    public ProfileActionsBinding(ConstraintLayout rootView, Button firstButton, Button secondButton, Button thirdButton, Toolbar toolbar, SwitchCompat toggleSwitch, Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.toolbar = toolbar;
        this.toggleSwitch = toggleSwitch;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
    }

    /**
     * Returns the ConstraintLayout given first to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
