package com.brilario.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * The child views that every onboarding step list layout (profession, status, specialty,
 * sub-specialty) has: a toolbar with its title, the step progress, the list, a loading animation
 * and a confirm button. The step progress and loading animation have the same ids in each layout.
 */
final class StepListViews {
    final Button confirmButton;
    final ProgressBar stepProgress;
    final ProgressBar loadingAnimation;
    final TextView toolbarText;
    final Toolbar toolbar;
    final RecyclerView recyclerView;

    private StepListViews(Button confirmButton, ProgressBar stepProgress, ProgressBar loadingAnimation,
            TextView toolbarText, Toolbar toolbar, RecyclerView recyclerView) {
        this.confirmButton = confirmButton;
        this.stepProgress = stepProgress;
        this.loadingAnimation = loadingAnimation;
        this.toolbarText = toolbarText;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates layout without attaching it first, so the caller's binding is built before the root
     * joins parent.
     */
    static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    /**
     * A missing child view fails with its resource name.
     */
    static StepListViews find(View rootView, int confirmButtonId, int toolbarTextId, int toolbarId, int recyclerViewId) {
        return new StepListViews(
                StepListViews.<Button>required(rootView, confirmButtonId),
                StepListViews.<ProgressBar>required(rootView, R.id.onboarding_progress),
                StepListViews.<ProgressBar>required(rootView, R.id.loading_animation),
                StepListViews.<TextView>required(rootView, toolbarTextId),
                StepListViews.<Toolbar>required(rootView, toolbarId),
                StepListViews.<RecyclerView>required(rootView, recyclerViewId));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
