/*
 * Holds two arbitrary views and reports the first as the binding root; the second is reachable
 * only through its field.
 */
package com.brilario.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  public DualViewBinding(@NonNull final View firstView, @NonNull final View secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }

}
