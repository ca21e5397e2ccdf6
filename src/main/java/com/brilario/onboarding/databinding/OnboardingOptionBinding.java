/*
 * Binds a grid option row: a LinearLayout root holding an image and a checkable text. bind looks
 * up each child by ID, image first, and builds the binding only when both are found; the
 * constructor just stores the three views.
 */
package com.brilario.onboarding.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class OnboardingOptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView onboardingListGridItemImage;
    public final CheckedTextView onboardingListGridItemText;

    public OnboardingOptionBinding(
            LinearLayout rootView, ImageView onboardingListGridItemImage, CheckedTextView onboardingListGridItemText, int i) {
        this.rootView = rootView;
        this.onboardingListGridItemImage = onboardingListGridItemImage;
        this.onboardingListGridItemText = onboardingListGridItemText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A missing icon or text view fails with its resource name.
     */
    public static OnboardingOptionBinding bind(View rootView) {
        int id = R.id.onboarding_list_grid_item_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // id is reassigned before each lookup so the exception below names the view that was
            // missing; e.g. a found image but an absent text reports
            // onboarding_list_grid_item_text.
            id = R.id.onboarding_list_grid_item_text;
            CheckedTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The root is cast to LinearLayout only after both children are found, so a root
                // of another type throws ClassCastException here.
                return new OnboardingOptionBinding((LinearLayout) rootView, image, text, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
