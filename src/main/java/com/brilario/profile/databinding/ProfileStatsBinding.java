/*
 * Holds two text views plus a third text view that is the root, so the root is itself a TextView.
 */
package com.brilario.profile.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileStatsBinding implements ViewBinding {

    public final TextView firstText;

    public final TextView rootView;

    public final TextView secondText;

    /**
     * Root first, then the two texts.
     */
    public ProfileStatsBinding(TextView rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
