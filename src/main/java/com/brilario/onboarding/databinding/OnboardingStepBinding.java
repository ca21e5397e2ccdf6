/*
 * Inflates or wraps the onboarding_step layout. inflate creates the views and passes the root to
 * bind, which looks up the title row, primary button, title text and body text in that order and
 * builds the binding only when all four are present. The first missing view ends the chain, and
 * its resource name becomes the exception message; the root is then cast to LinearLayout.
 */
package com.brilario.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Holds the views of one onboarding step layout. Every reference is final, assigned once in the
 * constructor; bind checks that the layout has every child view.
 */
public final class OnboardingStepBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Looked up as a LinearLayout under onboarding_step_title_button, so it is a row container
     * rather than a Button widget.
     */
    public final LinearLayout titleButton;

    public final Button primaryButton;

    public final TextView titleText;

    public final TextView bodyText;

    public OnboardingStepBinding(
            LinearLayout rootView,
            LinearLayout titleButton,
            Button primaryButton,
            TextView titleText,
            TextView bodyText) {
        this.rootView = rootView;
        this.titleButton = titleButton;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingStepBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the new root outside any hierarchy, and its
        // XML layout params are not applied against a parent; the caller must add getRoot() to its
        // own container.
        return bind(inflater.inflate(R.layout.onboarding_step, null, false));
    }

    /**
     * A missing child view fails with its resource name.
     */
    public static OnboardingStepBinding bind(View rootView) {
        // id always holds the ID of the view being searched, so the throw names the first one
        // absent; e.g. if primaryButton is missing, titleText and bodyText are never searched.
        int id = R.id.onboarding_step_title_button;
        LinearLayout titleButton = ViewBindings.findChildViewById(rootView, id);
        if (titleButton != null) {
            id = R.id.onboarding_step_primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.onboarding_step_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.onboarding_step_body;
                    TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                    if (bodyText != null) {
                        return new OnboardingStepBinding((LinearLayout) rootView, titleButton, primaryButton, titleText, bodyText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
