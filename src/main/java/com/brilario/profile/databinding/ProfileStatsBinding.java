package com.brilario.profile.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileStatsBinding implements ViewBinding {

    public final TextView firstText;

    public final TextView rootView;

    public final TextView secondText;

    /**
     * The first TextView becomes the root; the second and third become firstText and secondText.
     */
    public ProfileStatsBinding(TextView textView, TextView textView2, TextView textView3) {
        this.rootView = textView;
        this.firstText = textView2;
        this.secondText = textView3;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
