/*
 * Holds a card's root ConstraintLayout and five child views: a title, a subtitle, an image and two
 * buttons. The caller passes all of them in and nothing is looked up here, so every reference is
 * stored exactly as given.
 */
package com.brilario.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleView;

  public final Button actionButton;

  public final ImageView imageView;

  public final Button secondaryButton;

  public final TextView subtitleView;

  public CardBinding(ConstraintLayout rootView, TextView titleView,
      Button actionButton, ImageView imageView,
      Button secondaryButton, TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.secondaryButton = secondaryButton;
    this.subtitleView = subtitleView;
  }

  /**
   * Returns the stored root, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
