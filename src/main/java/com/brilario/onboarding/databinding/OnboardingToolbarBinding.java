package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the onboarding toolbar layout. The parameters progressBar and spinner are
 * both ProgressBar, and rootView and contentLayout are both ConstraintLayout. Swapping either pair
 * still compiles but binds the wrong view, so pass arguments strictly by position.
 */
public final class OnboardingToolbarBinding implements androidx.viewbinding.a {

    public final ConstraintLayout rootView;

    public final Button actionButton;

    public final RecyclerView recyclerView;

    public final ConstraintLayout contentLayout;

    public final Toolbar toolbar;

    public final ProgressBar progressBar;

    public final ProgressBar spinner;

    public final TextView titleText;

    public OnboardingToolbarBinding(
            ConstraintLayout rootView,
            Button actionButton,
            RecyclerView recyclerView,
            ConstraintLayout contentLayout,
            Toolbar toolbar,
            ProgressBar progressBar,
            ProgressBar spinner,
            TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.spinner = spinner;
        this.titleText = titleText;
    }
}
