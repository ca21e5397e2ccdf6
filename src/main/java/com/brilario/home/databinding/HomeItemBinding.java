/*
 * Pairs an image view with a divider view and reports the image as the root; the constructor
 * requires an ImageView although the field is typed as a plain View.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeItemBinding implements ViewBinding {
  @NonNull
  public final View image;

  @NonNull
  public final View divider;

  public HomeItemBinding(@NonNull final ImageView image, @NonNull final View divider) {
    this.image = image;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return image;
  }

}
