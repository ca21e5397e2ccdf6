package com.brilario.onboarding.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one onboarding step layout. Every reference is final, assigned once in the
 * constructor, and never null-checked here.
 */
public final class OnboardingStepBinding implements androidx.viewbinding.a {

    public final LinearLayout rootView;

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
}
