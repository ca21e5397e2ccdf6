package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor order differs from the field order: rootView is the sixth argument. The two
 * ProgressBars and the two ConstraintLayouts are adjacent, so a swapped pair compiles silently and
 * binds the wrong view.
 */
public final class OnboardingListBinding implements androidx.viewbinding.a {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final Button actionButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final ProgressBar spinner;

    public OnboardingListBinding(
            Button actionButton,
            ProgressBar progressBar,
            ProgressBar spinner,
            TextView titleText,
            Toolbar toolbar,
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.spinner = spinner;
    }
}
