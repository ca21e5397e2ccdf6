/*
 * Holds the twelve views of the phase transition screen as final, non-null fields, so callers
 * reach them without repeating lookups. There is no bind or inflate method here. The caller
 * supplies every view, and the constructor only copies each argument into the field of the same
 * name. getRoot hands back the ConstraintLayout, so this object can be used wherever a ViewBinding
 * is expected.
 */
package com.brilario.simulation.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references into the phase transition screen. TransitionActivity looks the views up itself
 * and passes them in the order of the constructor.
 */
public final class ActivityPhaseTransitionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView completedMessage;

  @NonNull
  public final ImageButton completedPhaseShareButton;

  /**
   * Although named as a button, this field is typed TextView, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView exitButton;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView rateThisPhaseTitle;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView thanksFeedback;

  @NonNull
  public final TextView thanksThumbMessage;

  @NonNull
  public final ImageButton thumbsDownButton;

  @NonNull
  public final ImageButton thumbsUpButton;

  @NonNull
  public final ImageView timerLine;

  /**
   * Arguments are positional and many share a type: five TextViews, three ImageButtons and two
   * Buttons. Swapping two of the same type still compiles but wires the wrong view, so callers
   * must follow this parameter order exactly.
   */
  public ActivityPhaseTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedMessage,
      @NonNull ImageButton completedPhaseShareButton,
      @NonNull TextView exitButton,
      @NonNull Button firstButton,
      @NonNull TextView rateThisPhaseTitle,
      @NonNull Button secondButton,
      @NonNull TextView thanksFeedback,
      @NonNull TextView thanksThumbMessage,
      @NonNull ImageButton thumbsDownButton,
      @NonNull ImageButton thumbsUpButton,
      @NonNull ImageView timerLine) {
    this.rootView = rootView;
    this.completedMessage = completedMessage;
    this.completedPhaseShareButton = completedPhaseShareButton;
    this.exitButton = exitButton;
    this.firstButton = firstButton;
    this.rateThisPhaseTitle = rateThisPhaseTitle;
    this.secondButton = secondButton;
    this.thanksFeedback = thanksFeedback;
    this.thanksThumbMessage = thanksThumbMessage;
    this.thumbsDownButton = thumbsDownButton;
    this.thumbsUpButton = thumbsUpButton;
    this.timerLine = timerLine;
  }

  /**
   * Returns the same root that was passed to the constructor, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
