/*
 * Holds the views of a content screen along with two nested bindings, one for the analytics
 * processing block and one for a video layout.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.video.databinding.VideoLayoutBinding;

public final class ProfileContentBinding implements ViewBinding {
    /**
     * Its root is a plain View, reached through its own getRoot.
     */
    public final AnalyticsProcessingBinding processingBinding;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final Button retryButton;

    public final ScrollView scrollView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final Toolbar toolbar;

    public final VideoLayoutBinding videoBinding;

    /**
     * titleText comes second here while its field is declared near the end; the two nested
     * bindings are passed whole rather than as views.
     */
    public ProfileContentBinding(ConstraintLayout rootView, TextView titleText, AnalyticsProcessingBinding processingBinding, ProgressBar progressBar, Button retryButton, ScrollView scrollView, TextView subtitleText, Toolbar toolbar, VideoLayoutBinding videoBinding) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.processingBinding = processingBinding;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.videoBinding = videoBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
