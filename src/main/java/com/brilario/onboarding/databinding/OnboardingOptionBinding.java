package com.brilario.onboarding.databinding;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the root row, icon and checked text of one onboarding option; only the three views are
 * stored.
 */
public final class OnboardingOptionBinding implements androidx.viewbinding.a {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final CheckedTextView checkedText;

    public OnboardingOptionBinding(
            LinearLayout rootView, ImageView iconView, CheckedTextView checkedText, int i) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.checkedText = checkedText;
    }
}
