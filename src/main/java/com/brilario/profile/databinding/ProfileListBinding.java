/*
 * Holds the views of a list screen: a toolbar, a RecyclerView, an action button, a progress bar
 * and an inner ConstraintLayout.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ProfileListBinding implements ViewBinding {
    public final Button actionButton;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Toolbar toolbar;

    public final RecyclerView recyclerView;

    /**
     * The root comes first and contentLayout second; both are ConstraintLayout, so mixing them up
     * compiles but changes what getRoot returns.
     */
    public ProfileListBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, Toolbar toolbar, Button actionButton, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
