package com.brilario.video.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Holds twelve views of one card; fields are final and set only here.
 */
public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView avatarImage;

  public final TextView dateText;

  public final ImageView statusIcon;

  public final TextView countText;

  public final TextView labelText;

  public final Guideline guideline;

  public final ConstraintLayout contentLayout;

  public final ImageView arrowIcon;

  public final TextView descriptionText;

  /**
   * Nine TextView and ImageView parameters sit side by side, so a swapped argument compiles and
   * binds the wrong view.
   */
  public ItemCardBinding(ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText, ImageView avatarImage, TextView dateText,
      ImageView statusIcon, TextView countText, TextView labelText,
      Guideline guideline, ConstraintLayout contentLayout,
      ImageView arrowIcon, TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.dateText = dateText;
    this.statusIcon = statusIcon;
    this.countText = countText;
    this.labelText = labelText;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.arrowIcon = arrowIcon;
    this.descriptionText = descriptionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
