/*
 * Typed references to the simulation progress views, built only through the constructor, with an
 * ImageView as the root that getRoot returns.
 */
package com.brilario.simulation.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SimulationProgressBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView stepCountView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The two AppCompatTextViews, and likewise the two TextViews, can be swapped without a compile
   * error, so callers must follow this parameter order.
   */
  public SimulationProgressBinding(@NonNull ImageView rootView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull ProgressBar progressBar, @NonNull TextView stepCountView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.stepCountView = stepCountView;
    this.timeView = timeView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
