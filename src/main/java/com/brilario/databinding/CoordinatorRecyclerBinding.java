/*
 * Groups a CoordinatorLayout root with a ConstraintLayout, an ImageView, a TextView and a
 * RecyclerView; the constructor stores each reference as given and getRoot returns the
 * coordinator.
 */
package com.brilario.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorRecyclerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleView;

  /**
   * Argument order differs from field order, with list second and contentLayout last, so callers
   * must follow the parameter list, not the field declarations.
   */
  public CoordinatorRecyclerBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final RecyclerView list, @NonNull final ImageView imageView,
      @NonNull final TextView titleView, @NonNull final ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.list = list;
    this.imageView = imageView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
