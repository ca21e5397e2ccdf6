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
        View root = inflater.inflate(R.layout.activity_onboarding_profession, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is the parent layout itself; a missing child view fails with its resource name.
     */
    public static ActivityOnboardingProfessionBinding bind(View rootView) {
        int id;
        id = R.id.onboarding_confirm_profession_button;
        Button onboardingConfirmProfessionButton = ViewBindings.findChildViewById(rootView, id);
        if (onboardingConfirmProfessionButton == null) {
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
        id = R.id.onboarding_profession_toolbar_text;
        TextView onboardingProfessionToolbarText = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionToolbarText == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_profession_toolbar;
        Toolbar onboardingProfessionToolbar = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionToolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.onboarding_profession_recyclerview;
        RecyclerView onboardingProfessionRecyclerview = ViewBindings.findChildViewById(rootView, id);
        if (onboardingProfessionRecyclerview == null) {
            throw missing(rootView, id);
        }
        return new ActivityOnboardingProfessionBinding(
                onboardingConfirmProfessionButton,
                onboardingProgress,
                loadingAnimation,
                onboardingProfessionToolbarText,
                onboardingProfessionToolbar,
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                onboardingProfessionRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
