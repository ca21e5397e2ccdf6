/*
 * Binds the edit-specialty screen's view tree. It works like the profession binding but has a
 * fifth required view, the toolbar's title text. inflate builds activity_profile_edit_specialty
 * without a parent and passes the root to bind. bind checks toolbar, list, confirm button, loading
 * bar and title in that order, and builds the holder only when all five are found. Otherwise it
 * throws a NullPointerException naming the first id that is missing.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Views of the edit-specialty screen (activity_profile_edit_specialty); the root is the parent
 * layout that error snackbars anchor to.
 */
public final class ActivityProfileEditSpecialtyBinding implements ViewBinding {
    public final ConstraintLayout editSpecialtyParentLayout;

    public final Toolbar editSpecialtyToolbar;

    public final RecyclerView editProfileSpecialtyRecyclerview;

    public final Button editProfileConfirmSpecialtyButton;

    public final ProgressBar loadingAnimation;

    /**
     * A separate TextView found by id, so the screen sets the title text here and not through the
     * Toolbar's own title.
     */
    public final TextView toolbarTitle;

    /**
     * Private, so only bind can construct it, and only after every lookup succeeded.
     */
    private ActivityProfileEditSpecialtyBinding(ConstraintLayout editSpecialtyParentLayout, Toolbar editSpecialtyToolbar, RecyclerView editProfileSpecialtyRecyclerview, Button editProfileConfirmSpecialtyButton, ProgressBar loadingAnimation, TextView toolbarTitle) {
        this.editSpecialtyParentLayout = editSpecialtyParentLayout;
        this.editSpecialtyToolbar = editSpecialtyToolbar;
        this.editProfileSpecialtyRecyclerview = editProfileSpecialtyRecyclerview;
        this.editProfileConfirmSpecialtyButton = editProfileConfirmSpecialtyButton;
        this.loadingAnimation = loadingAnimation;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return editSpecialtyParentLayout;
    }

    public static ActivityProfileEditSpecialtyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_profile_edit_specialty, null, false));
    }

    /**
     * Looks the views up in layout order; the exception names the first one missing.
     */
    public static ActivityProfileEditSpecialtyBinding bind(View rootView) {
        // id is reassigned before each lookup so the throw at the end can name the view that was
        // not found.
        int id = R.id.edit_specialty_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.edit_profile_specialty_recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.edit_profile_confirm_specialty_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = R.id.loading_animation;
                    ProgressBar loadingAnimation = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (loadingAnimation != null) {
                        // toolbar_title is checked last, so if it is the only missing id it is the
                        // one reported.
                        id = R.id.toolbar_title;
                        TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (toolbarTitle != null) {
                            // The cast assumes the given root is a ConstraintLayout; another root
                            // type throws ClassCastException.
                            return new ActivityProfileEditSpecialtyBinding((ConstraintLayout) rootView, toolbar, recyclerView, confirmButton, loadingAnimation, toolbarTitle);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; later ids are never searched once one is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
