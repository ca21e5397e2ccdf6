/*
 * Collects the views of an in-app web screen: a ConstraintLayout root, a toolbar, a ProgressBar
 * and a WebView. The constructor stores each reference as given, and getRoot returns the root with
 * its concrete type so it can be used without a cast.
 */
package com.brilario.doximity.databinding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DoximityWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  public DoximityWebBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ProgressBar progress, @NonNull final Toolbar toolbar,
      @NonNull final WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
