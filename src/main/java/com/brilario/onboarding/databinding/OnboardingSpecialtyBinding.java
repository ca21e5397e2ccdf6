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
        View root = inflater.inflate(R.layout.onboarding_specialty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static OnboardingSpecialtyBinding bind(View rootView) {
        int id;
        id = R.id.onboarding_confirm_specialty_button;
        Button onboardingConfirmSpecialtyButton = ViewBindings.findChildViewById(rootView, id);
        if (onboardingConfirmSpecialtyButton == null) {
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
        id = R.id.onboarding_specialty_toolbar_text;
        TextView onboardingSpecialtyToolbarText = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSpecialtyToolbarText == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_specialty_toolbar;
        Toolbar onboardingSpecialtyToolbar = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSpecialtyToolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_specialty_recyclerview;
        RecyclerView onboardingSpecialtyRecyclerview = ViewBindings.findChildViewById(rootView, id);
        if (onboardingSpecialtyRecyclerview == null) {
            throw missing(rootView, id);
        }
        return new OnboardingSpecialtyBinding(
                onboardingConfirmSpecialtyButton,
                onboardingProgress,
                loadingAnimation,
                onboardingSpecialtyToolbarText,
                onboardingSpecialtyToolbar,
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                onboardingSpecialtyRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
