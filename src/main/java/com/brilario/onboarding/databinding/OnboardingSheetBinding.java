package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Constructor arguments are ordered differently from the fields, with rootView sixth. The
 * progressBar and spinner pair and the rootView and contentLayout pair share types, so a swap
 * compiles silently and binds the wrong view.
 */
public final class OnboardingSheetBinding implements androidx.viewbinding.a {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final Button actionButton;
    public final ProgressBar spinner;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;

    public OnboardingSheetBinding(
            Button actionButton,
            ProgressBar progressBar,
            ProgressBar spinner,
            TextView titleText,
            Toolbar toolbar,
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            RecyclerView recyclerView1) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.spinner = spinner;
        this.recyclerView = recyclerView1;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
