/*
 * Pairs two buttons under one binding and reports the primary button as the root, so getRoot never
 * yields the secondary button or a parent layout.
 */
package com.brilario.doximity.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DoximityButtonsBinding implements ViewBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  public DoximityButtonsBinding(@NonNull final Button primaryButton,
      @NonNull final Button secondaryButton) {
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return primaryButton;
  }

}
