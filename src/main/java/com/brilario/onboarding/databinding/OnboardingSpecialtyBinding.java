package com.brilario.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * Constructor arguments follow a different order than the fields, with rootView sixth. The two
 * ProgressBars (step progress and loading animation) share a type, and so do the two
 * ConstraintLayouts (the root and the parent layout, the same view when bound), so a swapped
 * pair compiles and binds the wrong view.
 */
public final class OnboardingSpecialtyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout editSpecialtyParentLayout;
    public final ProgressBar onboardingProgress;
    public final Button onboardingConfirmSpecialtyButton;
    public final RecyclerView onboardingSpecialtyRecyclerview;
    public final Toolbar onboardingSpecialtyToolbar;
    public final TextView onboardingSpecialtyToolbarText;
    public final ProgressBar loadingAnimation;

    public OnboardingSpecialtyBinding(
            Button onboardingConfirmSpecialtyButton,
            ProgressBar onboardingProgress,
            ProgressBar loadingAnimation,
            TextView onboardingSpecialtyToolbarText,
            Toolbar onboardingSpecialtyToolbar,
            ConstraintLayout rootView,
            ConstraintLayout editSpecialtyParentLayout,
            RecyclerView onboardingSpecialtyRecyclerview) {
        this.rootView = rootView;
        this.editSpecialtyParentLayout = editSpecialtyParentLayout;
        this.onboardingProgress = onboardingProgress;
        this.onboardingConfirmSpecialtyButton = onboardingConfirmSpecialtyButton;
        this.onboardingSpecialtyRecyclerview = onboardingSpecialtyRecyclerview;
        this.onboardingSpecialtyToolbar = onboardingSpecialtyToolbar;
        this.onboardingSpecialtyToolbarText = onboardingSpecialtyToolbarText;
        this.loadingAnimation = loadingAnimation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnboardingSpecialtyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingSpecialtyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(StepListViews.inflate(inflater, R.layout.onboarding_specialty, parent, attachToParent));
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static OnboardingSpecialtyBinding bind(View rootView) {
        StepListViews views = StepListViews.find(rootView, R.id.onboarding_confirm_specialty_button,
                R.id.onboarding_specialty_toolbar_text, R.id.onboarding_specialty_toolbar,
                R.id.onboarding_specialty_recyclerview);
        return new OnboardingSpecialtyBinding(
                views.confirmButton,
                views.stepProgress,
                views.loadingAnimation,
                views.toolbarText,
                views.toolbar,
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                views.recyclerView);
    }
}
