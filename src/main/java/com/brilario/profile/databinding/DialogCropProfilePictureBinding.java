package com.brilario.profile.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.FocusView;

/**
 * Binding of dialog_crop_profile_picture, built by CropProfilePictureBinder: firstButton is the
 * cancel button and secondButton the update-image button.
 */
public final class DialogCropProfilePictureBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button firstButton;

    public final FocusView focusView;

    public final Button secondButton;

    public DialogCropProfilePictureBinding(ConstraintLayout rootView, Button firstButton, FocusView focusView, Button secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.focusView = focusView;
        this.secondButton = secondButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
