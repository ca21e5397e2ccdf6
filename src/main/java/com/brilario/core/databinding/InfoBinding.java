package com.brilario.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the primary and secondary text views given at construction.
 */
public final class InfoBinding implements androidx.viewbinding.a {
  public final TextView primaryText;

  public final TextView secondaryText;

  public InfoBinding(ImageView view, TextView primaryText, TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
