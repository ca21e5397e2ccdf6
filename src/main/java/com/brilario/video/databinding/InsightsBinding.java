/*
 * Holds the insights screen's views under a NestedScrollView root. bind checks the error layout,
 * the recycler view and the loading view in that order and throws an exception naming the first
 * one missing. If all are found, it wraps them with a nested ErrorBinding.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.R;

public final class InsightsBinding implements androidx.viewbinding.ViewBinding {
  public final NestedScrollView rootScroll;

  public final com.brilario.core.databinding.ErrorBinding errorLayout;

  public final RecyclerView insightsRecycler;

  public final ProgressBar loadingProgress;

  public InsightsBinding(NestedScrollView rootScroll,
      com.brilario.core.databinding.ErrorBinding errorLayout,
      RecyclerView insightsRecycler, ProgressBar loadingProgress) {
    this.rootScroll = rootScroll;
    this.errorLayout = errorLayout;
    this.insightsRecycler = insightsRecycler;
    this.loadingProgress = loadingProgress;
  }

  public static InsightsBinding bind(View view) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so the exception after the block reports the child
      // that was not found.
      id = R.id.insights_error_layout;
      View errorLayout = ViewBindings.findChildViewById(view, R.id.insights_error_layout);
      if (errorLayout != null) {
        com.brilario.core.databinding.ErrorBinding binding_errorLayout = com.brilario.core.databinding.ErrorBinding.bind(errorLayout);
        id = R.id.insights_recycler_view;
        RecyclerView insightsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.insights_recycler_view);
        if (insightsRecycler != null) {
          id = R.id.loading_view;
          ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_view);
          if (loadingProgress != null) {
            // The root is cast only here, after all three lookups succeed. A missing child is
            // therefore reported before a root of the wrong type would fail the cast.
            return new InsightsBinding((NestedScrollView) view, binding_errorLayout, insightsRecycler,
                loadingProgress);
          }
        }
      }
      break missingId;
    }
    String missingId1 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }

  @Override
  public NestedScrollView getRoot() {
    return rootScroll;
  }
}
