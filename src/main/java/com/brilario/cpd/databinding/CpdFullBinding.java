/*
 * Keeps references to a screen's text, image, button and progress views, plus four nested
 * ProgressItemBinding rows, so callers reach each one without lookups.
 */
package com.brilario.cpd.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CpdFullBinding implements ViewBinding {
  public final Button actionButton;

  public final ProgressItemBinding checkRow;

  public final ImageView iconView;

  public final TextView footerView;

  public final ProgressBar progressBar;

  public final ProgressItemBinding stepOneRow;

  public final ProgressItemBinding stepThreeRow;

  public final ProgressItemBinding stepTwoRow;

  public final TextView subtitleView;

  public final TextView summaryView;

  public final TextView titleView;

  /**
   * Parameters run in a different order from the fields, starting with the footer and ending with
   * the action button and title. Two TextViews or two ProgressItemBinding rows swapped at a call
   * site still compile.
   */
  public CpdFullBinding(TextView footerView, TextView subtitleView,
      TextView summaryView, ImageView iconView,
      ProgressItemBinding checkRow, ProgressBar progressBar,
      ProgressItemBinding stepOneRow, ProgressItemBinding stepThreeRow,
      ProgressItemBinding stepTwoRow, Button actionButton,
      TextView titleView) {
    this.actionButton = actionButton;
    this.checkRow = checkRow;
    this.iconView = iconView;
    this.footerView = footerView;
    this.progressBar = progressBar;
    this.stepOneRow = stepOneRow;
    this.stepThreeRow = stepThreeRow;
    this.stepTwoRow = stepTwoRow;
    this.subtitleView = subtitleView;
    this.summaryView = summaryView;
    this.titleView = titleView;
  }

  // No root view is held, so the root of the hierarchy the views belong to is returned.
  @Override
  public View getRoot() {
    // Only footerView is consulted, so the answer follows wherever that one view sits when this is
    // called.
    return footerView.getRootView();
  }
}
