/*
 * Pairs an icon with its text and takes as root whichever parent the icon is attached to, or null
 * while it has none.
 */
package com.brilario.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView icon;

  public final TextView text;

  public IconTextBinding(ImageView icon, TextView text) {
    this.icon = icon;
    this.text = text;
  }

  /**
   * The layout these views were found in.
   */
  @Override
  public android.view.View getRoot() {
    return (android.view.View) icon.getParent();
  }
}
