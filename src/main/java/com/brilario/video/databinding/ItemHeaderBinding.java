/*
 * Pairs a title view and an icon view supplied by the caller, with the icon first in the
 * constructor. getRoot returns the title's parent.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public ItemHeaderBinding(ImageView iconImage, TextView titleText,
      TextView descriptionText) {
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  public View getRoot() {
    return (View) titleText.getParent();
  }
}
