/*
 * Groups typed references to the views of the simulation controls layout, with the
 * ConstraintLayout root that getRoot returns. Instances come only from the constructor, which
 * stores the given views as they are.
 */
package com.brilario.simulation.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimulationControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageView iconView;

  public SimulationControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull ImageButton closeButton,
      @NonNull TextView messageView, @NonNull Button primaryButton,
      @NonNull TextView currentTimeView, @NonNull Button secondaryButton,
      @NonNull TextView durationView, @NonNull TextView labelView,
      @NonNull ImageButton menuButton, @NonNull ImageButton nextButton,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.messageView = messageView;
    this.primaryButton = primaryButton;
    this.currentTimeView = currentTimeView;
    this.secondaryButton = secondaryButton;
    this.durationView = durationView;
    this.labelView = labelView;
    this.menuButton = menuButton;
    this.nextButton = nextButton;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
