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
public final class ActivityOnboardingSubspecialtyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout editSubspecialtyParentLayout;
    public final ProgressBar onboardingProgress;
    public final Button onboardingConfirmSubspecialtyButton;
    public final ProgressBar loadingAnimation;
    public final RecyclerView onboardingSubspecialtyRecyclerview;
    public final Toolbar onboardingSubspecialtyToolbar;
    public final TextView onboardingSubspecialtyToolbarText;

    public ActivityOnboardingSubspecialtyBinding(
            Button onboardingConfirmSubspecialtyButton,
            ProgressBar onboardingProgress,
            ProgressBar loadingAnimation,
            TextView onboardingSubspecialtyToolbarText,
            Toolbar onboardingSubspecialtyToolbar,
            ConstraintLayout rootView,
            ConstraintLayout editSubspecialtyParentLayout,
            RecyclerView onboardingSubspecialtyRecyclerview) {
        this.rootView = rootView;
        this.editSubspecialtyParentLayout = editSubspecialtyParentLayout;
        this.onboardingProgress = onboardingProgress;
        this.onboardingConfirmSubspecialtyButton = onboardingConfirmSubspecialtyButton;
        this.loadingAnimation = loadingAnimation;
        this.onboardingSubspecialtyRecyclerview = onboardingSubspecialtyRecyclerview;
        this.onboardingSubspecialtyToolbar = onboardingSubspecialtyToolbar;
        this.onboardingSubspecialtyToolbarText = onboardingSubspecialtyToolbarText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOnboardingSubspecialtyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingSubspecialtyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(StepListViews.inflate(inflater, R.layout.activity_onboarding_subspecialty, parent, attachToParent));
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingSubspecialtyBinding bind(View rootView) {
        StepListViews views = StepListViews.find(rootView, R.id.onboarding_confirm_subspecialty_button,
                R.id.onboarding_subspecialty_toolbar_text, R.id.onboarding_subspecialty_toolbar,
                R.id.onboarding_subspecialty_recyclerview);
        return new ActivityOnboardingSubspecialtyBinding(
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
