/*
 * Holds the views of a list screen with a toolbar, a RecyclerView, a message text, an action
 * button and a progress bar.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ProfileHistoryBinding implements ViewBinding {
    public final Button actionButton;

    public final TextView messageText;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Toolbar toolbar;

    /**
     * The root is the fifth argument, followed by contentLayout; both are ConstraintLayout, so
     * swapping them compiles and getRoot would return the other layout.
     */
    public ProfileHistoryBinding(Button actionButton, ProgressBar progressBar, TextView messageText, Toolbar toolbar, ConstraintLayout rootView, ConstraintLayout contentLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
