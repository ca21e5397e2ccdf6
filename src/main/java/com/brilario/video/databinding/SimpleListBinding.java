/*
 * Wraps a single RecyclerView supplied by the caller, which is both the bound view and the layout
 * root.
 */
package com.brilario.video.databinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleListBinding implements androidx.viewbinding.ViewBinding {
  public final RecyclerView recyclerView;

  public SimpleListBinding(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return recyclerView;
  }
}
