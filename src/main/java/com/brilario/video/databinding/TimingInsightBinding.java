/*
 * Holds views of the timing insight row that were already found elsewhere. It has no inflate or
 * bind, so whoever creates it passes every view into the public constructor. getRoot returns the
 * ConstraintLayout it was given.
 */
package com.brilario.video.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * The timing insight row: this case's duration against the average, and the camera-out time and
 * share against theirs. TimingInsightViewHolder looks the views up.
 */
public final class TimingInsightBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView averageCameraOutPercentageText;

  public final TextView averageCameraOutTimeText;

  public final TextView cameraOutPercentageText;

  public final TextView cameraOutTimeText;

  public final ImageView cameraAnomalyImage;

  public final TextView averageText;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references.
   */
  public final Group timingGroup;

  public final ImageView arrowImage;

  public final TextView durationText;

  /**
   * Arguments map to fields by position, and several are renamed on the way: timingIcon becomes
   * arrowImage, cameraOutTimeIcon becomes cameraAnomalyImage and timingValue becomes durationText.
   * Passing two views of the same type in swapped order compiles and silently fills the wrong
   * fields.
   */
  public TimingInsightBinding(ConstraintLayout rootView, TextView cameraOutAveragePercent,
      TextView cameraOutAverageTime, TextView cameraOutPercent, TextView cameraOutTime,
      ImageView cameraOutTimeIcon, TextView timeAverageValue, Group timingGroup,
      ImageView timingIcon, TextView timingValue) {
    this.rootView = rootView;
    this.averageCameraOutPercentageText = cameraOutAveragePercent;
    this.averageCameraOutTimeText = cameraOutAverageTime;
    this.cameraOutPercentageText = cameraOutPercent;
    this.cameraOutTimeText = cameraOutTime;
    this.cameraAnomalyImage = cameraOutTimeIcon;
    this.averageText = timeAverageValue;
    this.timingGroup = timingGroup;
    this.arrowImage = timingIcon;
    this.durationText = timingValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
