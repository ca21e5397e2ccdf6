/*
 * Holds the views of the edit-sub-specialty screen: action button, loading bar, title text,
 * toolbar and the list of sub-specialties. There is no bind or inflate, so the caller finds each
 * view and passes it to the public constructor.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the edit-sub-specialty screen; messageText is the toolbar's title. The root layout is
 * passed twice, as rootView and as the parent layout that error snackbars anchor to.
 */
public final class ProfileEditSubspecialtyBinding implements ViewBinding {
    public final Button actionButton;

    public final ProgressBar loadingAnimation;

    public final TextView messageText;

    public final Toolbar toolbar;

    public final ConstraintLayout rootView;

    public final ConstraintLayout editSubspecialtyParentLayout;

    public final RecyclerView editProfileSubspecialtyRecyclerview;

    /**
     * Nothing is checked here; nulls are stored as given.
     */
    public ProfileEditSubspecialtyBinding(Button actionButton, ProgressBar loadingAnimation, TextView messageText, Toolbar toolbar, ConstraintLayout rootView, ConstraintLayout editSubspecialtyParentLayout, RecyclerView editProfileSubspecialtyRecyclerview) {
        this.actionButton = actionButton;
        this.loadingAnimation = loadingAnimation;
        this.messageText = messageText;
        this.toolbar = toolbar;
        this.rootView = rootView;
        this.editSubspecialtyParentLayout = editSubspecialtyParentLayout;
        this.editProfileSubspecialtyRecyclerview = editProfileSubspecialtyRecyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns rootView rather than editSubspecialtyParentLayout; if a caller passed two
        // different layouts, this one is the root.
        return rootView;
    }
}
