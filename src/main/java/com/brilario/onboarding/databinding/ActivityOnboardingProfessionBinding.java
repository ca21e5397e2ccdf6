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
public final class ActivityOnboardingProfessionBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout editProfessionParentLayout;

    public final ProgressBar onboardingProgress;

    public final Button onboardingConfirmProfessionButton;

    public final RecyclerView onboardingProfessionRecyclerview;

    public final Toolbar onboardingProfessionToolbar;

    public final TextView onboardingProfessionToolbarText;

    public final ProgressBar loadingAnimation;

    public ActivityOnboardingProfessionBinding(
            Button onboardingConfirmProfessionButton,
            ProgressBar onboardingProgress,
            ProgressBar loadingAnimation,
            TextView onboardingProfessionToolbarText,
            Toolbar onboardingProfessionToolbar,
            ConstraintLayout rootView,
            ConstraintLayout editProfessionParentLayout,
            RecyclerView onboardingProfessionRecyclerview) {
        this.rootView = rootView;
        this.editProfessionParentLayout = editProfessionParentLayout;
        this.onboardingProgress = onboardingProgress;
        this.onboardingConfirmProfessionButton = onboardingConfirmProfessionButton;
        this.onboardingProfessionRecyclerview = onboardingProfessionRecyclerview;
        this.onboardingProfessionToolbar = onboardingProfessionToolbar;
        this.onboardingProfessionToolbarText = onboardingProfessionToolbarText;
        this.loadingAnimation = loadingAnimation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOnboardingProfessionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingProfessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(StepListViews.inflate(inflater, R.layout.activity_onboarding_profession, parent, attachToParent));
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingProfessionBinding bind(View rootView) {
        StepListViews views = StepListViews.find(rootView, R.id.onboarding_confirm_profession_button,
                R.id.onboarding_profession_toolbar_text, R.id.onboarding_profession_toolbar,
                R.id.onboarding_profession_recyclerview);
        return new ActivityOnboardingProfessionBinding(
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
