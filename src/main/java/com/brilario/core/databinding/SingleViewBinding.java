package com.brilario.core.databinding;

import android.view.View;

/**
 * Binding whose only referenced view is its root.
 */
public final class SingleViewBinding implements androidx.viewbinding.a {
  public final View rootView;

  public SingleViewBinding(View rootView) {
    this.rootView = rootView;
  }
}
