/*
 * Keeps references to a header's toolbar and title view, with the ConstraintLayout holding them
 * returned as the root.
 */
package com.brilario.cpd.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CpdHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleView;

  public final Toolbar toolbar;

  public CpdHeaderBinding(ConstraintLayout rootView, TextView titleView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
