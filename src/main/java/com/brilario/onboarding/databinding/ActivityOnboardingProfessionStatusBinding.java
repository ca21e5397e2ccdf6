/*
 * Binds the profession status step's screen. inflate builds the layout through StepListViews and
 * then calls bind. bind looks up the confirm button, toolbar text, toolbar and list by id, and
 * takes both progress bars from the same lookup result. The views end up in final fields that
 * callers read directly.
 */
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
public final class ActivityOnboardingProfessionStatusBinding implements ViewBinding {

    /**
     * Public, unlike the root in the library bindings. After bind, it is the same object as
     * editProfessionStatusConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout editProfessionStatusConstraintLayout;

    /**
     * Filled from stepProgress; keep it apart from loadingAnimation, the other ProgressBar.
     */
    public final ProgressBar onboardingProgress;

    public final Button onboardingProfessionStatusConfirmButton;

    public final ProgressBar loadingAnimation;

    public final RecyclerView onboardingProfessionStatusRecyclerview;

    public final Toolbar onboardingProfessionStatusToolbar;

    public final TextView onboardingProfessionStatusToolbarText;

    public ActivityOnboardingProfessionStatusBinding(
            Button onboardingProfessionStatusConfirmButton,
            ProgressBar onboardingProgress,
            ProgressBar loadingAnimation,
            TextView onboardingProfessionStatusToolbarText,
            Toolbar onboardingProfessionStatusToolbar,
            ConstraintLayout rootView,
            ConstraintLayout editProfessionStatusConstraintLayout,
            RecyclerView onboardingProfessionStatusRecyclerview) {
        // Fields are assigned by name, so their order here does not matter; only the argument
        // order in bind must match the constructor.
        this.rootView = rootView;
        this.editProfessionStatusConstraintLayout = editProfessionStatusConstraintLayout;
        this.onboardingProgress = onboardingProgress;
        this.onboardingProfessionStatusConfirmButton = onboardingProfessionStatusConfirmButton;
        this.loadingAnimation = loadingAnimation;
        this.onboardingProfessionStatusRecyclerview = onboardingProfessionStatusRecyclerview;
        this.onboardingProfessionStatusToolbar = onboardingProfessionStatusToolbar;
        this.onboardingProfessionStatusToolbarText = onboardingProfessionStatusToolbarText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so no parent's layout params are applied to
     * the root.
     */
    public static ActivityOnboardingProfessionStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingProfessionStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Both inflate overloads end in bind, so a layout missing a view fails the same way as a
        // direct bind call.
        return bind(StepListViews.inflate(inflater, R.layout.activity_onboarding_profession_status, parent, attachToParent));
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingProfessionStatusBinding bind(View rootView) {
        // Only these four ids are given; the two progress bars are read from the same result
        // without any id passed here.
        StepListViews views = StepListViews.find(rootView, R.id.onboarding_profession_status_confirm_button,
                R.id.onboarding_profession_status_toolbar_text, R.id.onboarding_profession_status_toolbar,
                R.id.onboarding_profession_status_recyclerview);
        // The root view is passed twice, once as the root and once as the parent layout. The cast
        // throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityOnboardingProfessionStatusBinding(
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
