/*
 * Holds the eleven views of the procedure overview screen: an AppBarLayout, a back ImageButton,
 * title, subtitle, duration and step texts, cover, thumbnail and play images, a progress bar and
 * an AnimatedTextView. The constructor stores them as given, and getRoot takes appBar's parent as
 * the root.
 */
package com.brilario.procedure.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.brilario.procedure.overview.ui.AnimatedTextView;

public final class ProcedureOverviewBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView subtitleText;
    public final ImageView thumbnailImage;
    public final ProgressBar progressBar;
    public final AnimatedTextView titleView;
    public final TextView durationText;
    public final ImageView playImage;
    public final TextView stepText;

    /**
     * The four TextView parameters and the three ImageView parameters share types, so swapped
     * arguments still compile but bind the wrong views; pass them strictly by position.
     */
    public ProcedureOverviewBinding(
            AppBarLayout appBar,
            ImageButton backButton,
            TextView titleText,
            ImageView coverImage,
            TextView subtitleText,
            ImageView thumbnailImage,
            ProgressBar progressBar,
            AnimatedTextView titleView,
            TextView durationText,
            ImageView playImage,
            TextView stepText) {
        this.appBar = appBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.durationText = durationText;
        this.playImage = playImage;
        this.stepText = stepText;
    }

    /**
     * The layout's root: the parent of appBar, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) appBar.getParent();
    }
}
