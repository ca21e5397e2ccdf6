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

public final class ProfileRecyclerBinding implements ViewBinding {

    public final Button actionButton;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * The root is fourth and contentLayout fifth, unlike ProfileListBinding, which takes the root
     * first; both layouts are ConstraintLayout, so a swap compiles without error.
     */
    public ProfileRecyclerBinding(Button actionButton, ProgressBar progressBar, Toolbar toolbar, ConstraintLayout rootView, ConstraintLayout contentLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
