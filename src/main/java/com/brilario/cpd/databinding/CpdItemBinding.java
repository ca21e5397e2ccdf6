/*
 * Keeps references to an item's title, subtitle, footer, buttons and progress bar, so callers
 * reach each view without a lookup.
 */
package com.brilario.cpd.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CpdItemBinding implements ViewBinding {
  public final Button actionButton;

  public final ImageButton closeButton;

  public final TextView footerView;

  public final ProgressBar progressBar;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Parameters follow a different order from the fields, with the footer first. The footer is the
   * view getRoot climbs from, so it must belong to the item's hierarchy.
   */
  public CpdItemBinding(TextView footerView, ImageButton closeButton,
      TextView subtitleView, ProgressBar progressBar,
      Button actionButton, TextView titleView) {
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.footerView = footerView;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  // No root view is held, so the root of the hierarchy the views belong to is returned.
  @Override
  public View getRoot() {
    return footerView.getRootView();
  }
}
