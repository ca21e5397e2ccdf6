/*
 * Holds the primary and secondary texts of an info row and finds its root through the primary
 * text's parent, which is null while that text is detached.
 */
package com.brilario.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

public final class InfoBinding implements androidx.viewbinding.ViewBinding {
  public final TextView primaryText;

  public final TextView secondaryText;

  public InfoBinding(ImageView view, TextView primaryText, TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * The layout these views were found in.
   */
  @Override
  public android.view.View getRoot() {
    return (android.view.View) primaryText.getParent();
  }
}
