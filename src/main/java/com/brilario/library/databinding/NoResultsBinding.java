/*
 * Holds the panel's title, description, image and clear-filters button. Unlike the other library
 * bindings, its root is a public field, and getRoot returns that same view.
 */
package com.brilario.library.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The no-results panel (no_results_layout) shown when a search or filter matches nothing.
 */
public final class NoResultsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout noResultsLayout;

  @NonNull
  public final Button filterClearFiltersNoResults;

  @NonNull
  public final TextView noResultsDescription;

  @NonNull
  public final ImageView noResultsImage;

  @NonNull
  public final TextView noResultsTitle;

  /**
   * The first argument doubles as the root returned by getRoot, so hiding noResultsLayout hides
   * the whole panel.
   */
  public NoResultsBinding(@NonNull ConstraintLayout noResultsLayout,
      @NonNull Button filterClearFiltersNoResults, @NonNull TextView noResultsDescription,
      @NonNull ImageView noResultsImage, @NonNull TextView noResultsTitle) {
    this.noResultsLayout = noResultsLayout;
    this.filterClearFiltersNoResults = filterClearFiltersNoResults;
    this.noResultsDescription = noResultsDescription;
    this.noResultsImage = noResultsImage;
    this.noResultsTitle = noResultsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return noResultsLayout;
  }
}
