/*
 * Pairs two RecyclerView references under one binding that has no layout container of its own.
 */
package com.brilario.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  public DualRecyclerBinding(@NonNull final RecyclerView primaryList,
      @NonNull final RecyclerView secondaryList) {
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  /**
   * The primary list doubles as the root, so getRoot yields that list and never the secondary one.
   */
  @Override
  @NonNull
  public RecyclerView getRoot() {
    return primaryList;
  }

}
