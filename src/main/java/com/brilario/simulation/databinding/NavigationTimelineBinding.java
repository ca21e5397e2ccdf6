/*
 * Holds typed references to the views of the navigation timeline layout and builds them from an
 * inflated root. bind looks up each of the nine children by id. Only when all of them are found
 * does it cast the root to ConstraintLayout and call the constructor. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.brilario.simulation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

import com.brilario.simulation.ui.navigationtimeline.timeline.ProgressTimeline;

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

  /**
   * Typed as the custom ProgressTimeline, so a view of another class under progress_timeline fails
   * with a ClassCastException in bind, not with the missing-view message.
   */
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
   * The parameter order differs from the field order, and bind passes arguments in this
   * constructor's order. Four parameters are TextViews, so a swap among them still compiles and
   * binds the wrong labels.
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

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  @NonNull
  public static NavigationTimelineBinding bind(@NonNull View rootView) {
    // id always names the view being looked up. When a lookup returns null, the nested ifs fall
    // through with id unchanged. Example: left_label_view is found and icon_view is null, so
    // control reaches the throw with id = R.id.icon_view.
    int id = R.id.left_label_view;
    TextView leftLabelView = ViewBindings.findChildViewById(rootView, id);
    if (leftLabelView != null) {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView != null) {
        id = R.id.right_label_view;
        TextView rightLabelView = ViewBindings.findChildViewById(rootView, id);
        if (rightLabelView != null) {
          id = R.id.progress_timeline;
          ProgressTimeline progressTimeline = ViewBindings.findChildViewById(rootView, id);
          if (progressTimeline != null) {
            id = R.id.status_view;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView != null) {
              id = R.id.action_button;
              Button actionButton = ViewBindings.findChildViewById(rootView, id);
              if (actionButton != null) {
                id = R.id.controls_layout;
                LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
                if (controlsLayout != null) {
                  id = R.id.title_view;
                  TextView titleView = ViewBindings.findChildViewById(rootView, id);
                  if (titleView != null) {
                    id = R.id.seek_bar;
                    SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                    if (seekBar != null) {
                      // The root is cast to ConstraintLayout only after every child is found, so a
                      // root of another type throws ClassCastException rather than the
                      // missing-view message.
                      return new NavigationTimelineBinding(leftLabelView, iconView,
                          (ConstraintLayout) rootView, rightLabelView, progressTimeline, statusView,
                          actionButton, controlsLayout, titleView, seekBar);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/icon_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
