/*
 * Binds a loading screen whose frame layout root holds a progress bar. bind requires that bar by
 * id and throws NullPointerException naming the id when it is absent. The constructor taking a
 * linear layout and a text serves a second layout shape with the same two fields.
 */
package com.brilario.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.brilario.R;

public final class LoadingBinding implements androidx.viewbinding.ViewBinding {
  public final ViewGroup rootView;

  /**
   * Typed as View so it can hold either the progress bar or a text view, depending on which
   * constructor was used.
   */
  public final View contentView;

  public LoadingBinding(LinearLayout rootView, TextView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  public static LoadingBinding bind(View rootView) {
    ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_view);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.loading_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout layout = (FrameLayout) rootView;
    return new LoadingBinding(loadingView, layout);
  }

  public LoadingBinding(ProgressBar contentView, FrameLayout rootView) {
    this.contentView = contentView;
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
