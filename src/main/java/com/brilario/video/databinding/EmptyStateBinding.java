/*
 * Groups a title, an icon and a subtitle view supplied by the caller. There is no bind method, and
 * getRoot returns the title's parent, looked up on each call.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public EmptyStateBinding(TextView titleText, ImageView iconImage,
      TextView subtitleText) {
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return (View) titleText.getParent();
  }
}
