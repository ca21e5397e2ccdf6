/*
 * Holds one filter and sort header's views as final fields, set once by the constructor and read
 * directly by callers; getRoot gives the outer ConstraintLayout.
 */
package com.brilario.library.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of item_procedure_filter_sort: the sort button, the result count, the clear-filters
 * button and the nested no-results panel.
 */
public final class ItemProcedureFilterSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button filterClearFiltersTop;

  /**
   * The filter_sort_icon button.
   */
  @NonNull
  public final ImageButton iconImage;

  /**
   * The nested panel has its own binding, so its views are reached through it, for example
   * noResultsLayout.noResultsTitle.
   */
  @NonNull
  public final NoResultsBinding noResultsLayout;

  @NonNull
  public final TextView sortResultCount;

  public ItemProcedureFilterSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button filterClearFiltersTop, @NonNull ImageButton iconImage,
      @NonNull NoResultsBinding noResultsLayout, @NonNull TextView sortResultCount) {
    this.rootView = rootView;
    this.filterClearFiltersTop = filterClearFiltersTop;
    this.iconImage = iconImage;
    this.noResultsLayout = noResultsLayout;
    this.sortResultCount = sortResultCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
