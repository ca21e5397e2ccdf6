package com.brilario.core.databinding;

import android.view.View;

/**
 * Binding whose only referenced view is its root.
 */
public final class SingleViewBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public SingleViewBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * The root view the binding was built with.
   */
  @Override
  public android.view.View getRoot() {
    return rootView;
  }
}
