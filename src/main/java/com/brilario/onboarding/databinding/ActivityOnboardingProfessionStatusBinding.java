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
public final class ActivityOnboardingProfessionStatusBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout editProfessionStatusConstraintLayout;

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

    public static ActivityOnboardingProfessionStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingProfessionStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_onboarding_profession_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingProfessionStatusBinding bind(View rootView) {
        int id;
        id = R.id.onboarding_profession_status_confirm_button;
        Button onboardingProfessionStatusConfirmButton = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionStatusConfirmButton == null) {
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
        id = R.id.onboarding_profession_status_toolbar_text;
        TextView onboardingProfessionStatusToolbarText = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionStatusToolbarText == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_profession_status_toolbar;
        Toolbar onboardingProfessionStatusToolbar = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionStatusToolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_profession_status_recyclerview;
        RecyclerView onboardingProfessionStatusRecyclerview = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionStatusRecyclerview == null) {
            throw missing(rootView, id);
        }
        return new ActivityOnboardingProfessionStatusBinding(
                onboardingProfessionStatusConfirmButton,
                onboardingProgress,
                loadingAnimation,
                onboardingProfessionStatusToolbarText,
                onboardingProfessionStatusToolbar,
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                onboardingProfessionStatusRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
