package com.brilario.simulation.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.simulation.ui.navigationtimeline.timeline.ProgressTimeline;

/**
 * References into the navigation timeline layout, held by StepVisualsBinding as a nested binding.
 */
public final class NavigationTimelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView leftLabelView;

  @NonNull
  public final ProgressTimeline progressTimeline;

  @NonNull
  public final TextView rightLabelView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView titleView;

  /**
   * The root is the third parameter, not the first. The four TextView parameters can be exchanged
   * without a compile error, so keep this exact order.
   */
  public NavigationTimelineBinding(@NonNull TextView leftLabelView,
      @NonNull ImageView iconView, @NonNull ConstraintLayout rootView,
      @NonNull TextView rightLabelView, @NonNull ProgressTimeline progressTimeline,
      @NonNull TextView statusView, @NonNull Button actionButton,
      @NonNull LinearLayout controlsLayout, @NonNull TextView titleView,
      @NonNull SeekBar seekBar) {
    this.leftLabelView = leftLabelView;
    this.iconView = iconView;
    this.rootView = rootView;
    this.rightLabelView = rightLabelView;
    this.progressTimeline = progressTimeline;
    this.statusView = statusView;
    this.actionButton = actionButton;
    this.controlsLayout = controlsLayout;
    this.titleView = titleView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
