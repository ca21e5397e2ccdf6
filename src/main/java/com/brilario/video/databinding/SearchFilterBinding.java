/*
 * Holds the views of a search-and-filter screen. There is no bind method, so the caller passes in
 * every view, and getRoot returns rootScrollView.
 */
package com.brilario.video.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.brilario.core.views.InfoView;
import com.brilario.core.views.RoundedTextInputLayout;

public final class SearchFilterBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The outer scroll view returned by getRoot. It is distinct from contentScrollView, which is
   * kept as an ordinary field.
   */
  public final ScrollView rootScrollView;

  public final EditText searchInput;

  /**
   * Custom input layout from the core views package, separate from the EditText held as
   * searchInput.
   */
  public final RoundedTextInputLayout inputLayout;

  /**
   * Material ChipGroup holding the filter chips.
   */
  public final ChipGroup filterChips;

  public final ConstraintLayout contentLayout;

  /**
   * Core InfoView, kept alongside the progress bar and retry button. This class only stores these
   * views and never changes their visibility.
   */
  public final InfoView infoView;

  public final ProgressBar progressBar;

  public final Button retryButton;

  public final ScrollView contentScrollView;

  public final Toolbar toolbar;

  public SearchFilterBinding(ScrollView rootScrollView, EditText searchInput,
      RoundedTextInputLayout inputLayout, ChipGroup filterChips,
      ConstraintLayout contentLayout, InfoView infoView,
      ProgressBar progressBar, Button retryButton,
      ScrollView contentScrollView, Toolbar toolbar) {
    this.rootScrollView = rootScrollView;
    this.searchInput = searchInput;
    this.inputLayout = inputLayout;
    this.filterChips = filterChips;
    this.contentLayout = contentLayout;
    this.infoView = infoView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.contentScrollView = contentScrollView;
    this.toolbar = toolbar;
  }

  @Override
  public ScrollView getRoot() {
    return rootScrollView;
  }
}
