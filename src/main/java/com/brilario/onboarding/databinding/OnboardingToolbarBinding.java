package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the onboarding interests layout. The parameters loadingAnimation and
 * onboardingProgress are both ProgressBar, and rootView and interestsRoot are both ConstraintLayout. Swapping either pair
 * still compiles but binds the wrong view, so pass arguments strictly by position.
 */
public final class OnboardingToolbarBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final Button confirmButton;

    public final RecyclerView interestsRecyclerView;

    public final ConstraintLayout interestsRoot;

    public final Toolbar interestsToolbar;

    public final ProgressBar loadingAnimation;

    public final ProgressBar onboardingProgress;

    public final TextView skipButton;

    public OnboardingToolbarBinding(
            ConstraintLayout rootView,
            Button confirmButton,
            RecyclerView interestsRecyclerView,
            ConstraintLayout interestsRoot,
            Toolbar interestsToolbar,
            ProgressBar loadingAnimation,
            ProgressBar onboardingProgress,
            TextView skipButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.interestsRecyclerView = interestsRecyclerView;
        this.interestsRoot = interestsRoot;
        this.interestsToolbar = interestsToolbar;
        this.loadingAnimation = loadingAnimation;
        this.onboardingProgress = onboardingProgress;
        this.skipButton = skipButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
