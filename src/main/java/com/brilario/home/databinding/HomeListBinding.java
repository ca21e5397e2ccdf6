/*
 * Groups a CoordinatorLayout root, a second coordinator container, a RecyclerView and two nested
 * LoadingBinding objects for header and footer, so callers reach the loading views through those
 * bindings rather than through direct fields.
 */
package com.brilario.home.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.LoadingBinding;

public final class HomeListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LoadingBinding footerBinding;

  @NonNull
  public final LoadingBinding headerBinding;

  @NonNull
  public final RecyclerView list;

  /**
   * The header binding comes before the footer in the parameters, the reverse of the field order,
   * and the container comes last.
   */
  public HomeListBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final LoadingBinding headerBinding, @NonNull final LoadingBinding footerBinding,
      @NonNull final RecyclerView list, @NonNull final CoordinatorLayout container) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.list = list;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
