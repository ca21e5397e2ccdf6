/*
 * Holds a card's root, leading and trailing views and two texts for two layouts: a card view with
 * images at both ends, or a constraint layout with a checkbox leading and a button trailing.
 */
package com.brilario.core.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as ViewGroup so both the CardView and the ConstraintLayout roots fit; getRoot returns it
   * unchanged.
   */
  public final ViewGroup rootView;

  /**
   * A View so it can hold either an ImageView or the checkbox; callers that need the concrete type
   * must cast.
   */
  public final View leadingView;

  public final View trailingView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public CardBinding(CardView rootView, ImageView leadingView, ImageView trailingView,
      TextView primaryText, TextView secondaryText) {
    this.rootView = rootView;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public CardBinding(ConstraintLayout rootView, AppCompatCheckBox leadingView,
      TextView primaryText, TextView secondaryText, Button trailingView) {
    this.rootView = rootView;
    this.leadingView = leadingView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.trailingView = trailingView;
  }

  /**
   * The root view the binding was built with.
   */
  @Override
  public android.view.View getRoot() {
    return rootView;
  }
}
