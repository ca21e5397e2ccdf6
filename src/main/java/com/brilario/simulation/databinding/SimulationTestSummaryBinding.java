/*
 * Holds sixteen views of the test result overlay: score and label texts, action views, icons,
 * background views and two guidelines. The class only stores what its constructor receives and
 * exposes the root through getRoot. It performs no lookup and no validation, so whoever builds it
 * decides which view fills which field.
 */
package com.brilario.simulation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * References into the test result overlay (simulation_test_summary). The layout root fills both
 * rootView and summaryLayout. SummaryView looks the views up and builds this binding.
 */
public final class SimulationTestSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guidelines are invisible ConstraintLayout anchors. Holding them here lets their position be
   * changed at run time through the Guideline API.
   */
  @NonNull
  public final Guideline backgroundGuideline;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView bestResult;

  @NonNull
  public final View cardBackground;

  @NonNull
  public final Guideline cardGuideline;

  @NonNull
  public final ImageView congratsIcon;

  @NonNull
  public final TextView congratsText;

  /**
   * Unlike finishButton and retryButton, which are TextViews, the exit control is an ImageView, so
   * text cannot be set on it.
   */
  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final TextView phaseTitle;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final TextView resultPercent;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryLabel;

  /**
   * There are sixteen positional parameters, including eight TextViews and two ConstraintLayouts.
   * Swapping two of the same type compiles silently, so callers must follow this exact order.
   */
  public SimulationTestSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline backgroundGuideline, @NonNull View backgroundView,
      @NonNull TextView bestResult, @NonNull View cardBackground,
      @NonNull Guideline cardGuideline, @NonNull ImageView congratsIcon,
      @NonNull TextView congratsText, @NonNull ImageView exitButton,
      @NonNull TextView finishButton, @NonNull TextView phaseTitle,
      @NonNull TextView resultCount, @NonNull TextView resultPercent,
      @NonNull TextView retryButton, @NonNull ConstraintLayout summaryLayout,
      @NonNull TextView summaryLabel) {
    this.rootView = rootView;
    this.backgroundGuideline = backgroundGuideline;
    this.backgroundView = backgroundView;
    this.bestResult = bestResult;
    this.cardBackground = cardBackground;
    this.cardGuideline = cardGuideline;
    this.congratsIcon = congratsIcon;
    this.congratsText = congratsText;
    this.exitButton = exitButton;
    this.finishButton = finishButton;
    this.phaseTitle = phaseTitle;
    this.resultCount = resultCount;
    this.resultPercent = resultPercent;
    this.retryButton = retryButton;
    this.summaryLayout = summaryLayout;
    this.summaryLabel = summaryLabel;
  }

  /**
   * Returns rootView, typed as ConstraintLayout, so callers can use constraint-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
