package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor order differs from the field order: rootView is the sixth argument. Adjacent
 * arguments of the same type, the two ProgressBars and the two ConstraintLayouts, can be swapped
 * without a compile error.
 */
public final class OnboardingFormBinding implements androidx.viewbinding.a {

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final ProgressBar progressBar;

    public final Button actionButton;

    public final ProgressBar spinner;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView titleText;

    public OnboardingFormBinding(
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
        this.spinner = spinner;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
