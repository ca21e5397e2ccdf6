/*
 * Holds the main screen's constraint layout root, a bottom navigation bar, the frame that hosts
 * content and one further view; getRoot returns the root stored at construction.
 */
package com.brilario.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final FrameLayout contentFrame;

  /**
   * Kept as a plain View, so callers get no subtype-specific methods without a cast.
   */
  public final View view;

  public MainBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation,
      FrameLayout contentFrame, View view) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.view = view;
  }

  /**
   * The root view the binding was built with.
   */
  @Override
  public android.view.View getRoot() {
    return rootView;
  }
}
