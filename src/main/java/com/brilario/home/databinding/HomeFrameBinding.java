/*
 * Wraps a bare FrameLayout as a binding; bind checks only that rootView is non-null and then casts
 * it, looking up no children.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public HomeFrameBinding(@NonNull final FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFrameBinding bind(@NonNull View rootView) {
    // Null fails fast with the parameter name as the message; a non-FrameLayout view throws
    // ClassCastException on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HomeFrameBinding((FrameLayout) rootView);
  }

}
