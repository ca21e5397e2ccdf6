/*
 * Wraps the views of a list item that can be inflated either as a LinearLayout row or as a
 * CardView card, keeping both shapes behind one set of fields. Each constructor fixes the variant,
 * and getRoot casts the shared root back to the concrete container that variant implies.
 */
package com.brilario.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardListItemBinding implements ViewBinding {
  // Layout variant: given by the caller for the list layouts, 2 for the card layout
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Row form: the container is a LinearLayout, and getRoot casts the root to LinearLayout for any
   * variant value other than 2.
   */
  public CardListItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView icon,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final LinearLayout container, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
  }

  /**
   * Card form: the container slot holds an ImageView rather than a layout.
   */
  public CardListItemBinding(@NonNull final CardView rootView, @NonNull final ImageView icon,
      @NonNull final ImageView container, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText) {
    this.variant = 2;
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final ViewGroup getRoot() {
    int i = this.variant;
    ViewGroup root = this.rootView;
    // Variant 2 requires a CardView root and any other value requires a LinearLayout root,
    // otherwise the cast throws ClassCastException.
    switch (i) {
      case 2:
        return (CardView) root;
      default:
        return (LinearLayout) root;
    }
  }
}
