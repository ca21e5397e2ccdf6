/*
 * Groups an image button with its two texts and progress bar. getRoot returns the button's parent,
 * so the binding has no root of its own and yields null until the button is attached.
 */
package com.brilario.core.databinding;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ImageButtonBinding implements androidx.viewbinding.ViewBinding {
  public final ImageButton button;

  public final TextView secondaryText;

  public final ProgressBar progress;

  public final TextView text;

  public ImageButtonBinding(ImageButton button, TextView secondaryText, ProgressBar progress,
      TextView text) {
    this.button = button;
    this.secondaryText = secondaryText;
    this.progress = progress;
    this.text = text;
  }

  /**
   * The layout these views were found in.
   */
  @Override
  public android.view.View getRoot() {
    return (android.view.View) button.getParent();
  }
}
