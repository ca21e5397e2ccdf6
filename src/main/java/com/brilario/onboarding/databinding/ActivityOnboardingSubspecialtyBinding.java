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
import androidx.viewbinding.ViewBindings;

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
        View root = inflater.inflate(R.layout.activity_onboarding_subspecialty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingSubspecialtyBinding bind(View rootView) {
        int id;
        id = R.id.onboarding_confirm_subspecialty_button;
        Button onboardingConfirmSubspecialtyButton = ViewBindings.findChildViewById(rootView, id);
        if (onboardingConfirmSubspecialtyButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_progress;
        ProgressBar onboardingProgress = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProgress == null) {
            throw missing(rootView, id);
        }
        id = R.id.loading_animation;
        ProgressBar loadingAnimation = ViewBindings.findChildViewById(rootView, id);
        if (loadingAnimation == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_subspecialty_toolbar_text;
        TextView onboardingSubspecialtyToolbarText = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSubspecialtyToolbarText == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_subspecialty_toolbar;
        Toolbar onboardingSubspecialtyToolbar = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSubspecialtyToolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_subspecialty_recyclerview;
        RecyclerView onboardingSubspecialtyRecyclerview = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSubspecialtyRecyclerview == null) {
            throw missing(rootView, id);
        }
        return new ActivityOnboardingSubspecialtyBinding(
                onboardingConfirmSubspecialtyButton,
                onboardingProgress,
                loadingAnimation,
                onboardingSubspecialtyToolbarText,
                onboardingSubspecialtyToolbar,
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                onboardingSubspecialtyRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
