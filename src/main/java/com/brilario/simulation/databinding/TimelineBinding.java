/*
 * Typed references to the draggable timeline layout, stored by the constructor together with the
 * ConstraintLayout root that getRoot returns.
 */
package com.brilario.simulation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.simulation.ui.draggabletimeline.DraggableTimeline;

public final class TimelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final ImageView cursorView;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView handleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final DraggableTimeline timeline;

  @NonNull
  public final ImageView startIcon;

  /**
   * Stores the views without any lookup or check. Four TextViews and four ImageViews share types,
   * so the compiler does not catch arguments swapped among them. The parameter order also differs
   * from the field order.
   */
  public TimelineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentTimeView,
      @NonNull ImageView cursorView, @NonNull ImageView endIcon, @NonNull ImageView handleView,
      @NonNull TextView endTimeView, @NonNull DraggableTimeline timeline,
      @NonNull TextView labelView, @NonNull ImageView startIcon, @NonNull TextView startTimeView,
      @NonNull View separator) {
    this.rootView = rootView;
    this.currentTimeView = currentTimeView;
    this.cursorView = cursorView;
    this.endIcon = endIcon;
    this.handleView = handleView;
    this.endTimeView = endTimeView;
    this.timeline = timeline;
    this.labelView = labelView;
    this.startIcon = startIcon;
    this.startTimeView = startTimeView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
