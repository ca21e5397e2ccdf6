/*
 * Holds a frame layout root and three status texts, one general and one each for assets and media,
 * and returns that root unchanged from getRoot. Nothing is looked up here, so the caller supplies
 * every view.
 */
package com.brilario.core.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class StatusBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final TextView status;

  public final TextView statusAssets;

  public final TextView statusMedia;

  public StatusBinding(FrameLayout rootView, TextView status, TextView statusAssets,
      TextView statusMedia) {
    this.rootView = rootView;
    this.status = status;
    this.statusAssets = statusAssets;
    this.statusMedia = statusMedia;
  }

  /**
   * The root view the binding was built with.
   */
  @Override
  public android.view.View getRoot() {
    return rootView;
  }
}
