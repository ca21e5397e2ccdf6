/*
 * Holds one scenario row of the procedure overview list: its number and title, a thumbnail button
 * with a play mark, and a view button. The constructor stores the root and the five views once,
 * and getRoot returns the row's ConstraintLayout.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of one scenario phase row in the procedure overview list.
 */
public final class ScenarioPhaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView procedureOverviewScenarioListNumber;

  @NonNull
  public final ImageView procedureOverviewScenarioListPlay;

  /**
   * An ImageButton, while the play mark above it is a plain ImageView.
   */
  @NonNull
  public final ImageButton procedureOverviewScenarioListThumbnail;

  @NonNull
  public final TextView procedureOverviewScenarioListTitle;

  @NonNull
  public final TextView procedureOverviewScenarioViewButton;

  /**
   * Three of the five views are TextViews (number, title and view button), so a swap among them
   * compiles and binds the wrong view. The parameters are in name order, like the fields.
   */
  public ScenarioPhaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView procedureOverviewScenarioListNumber,
      @NonNull ImageView procedureOverviewScenarioListPlay,
      @NonNull ImageButton procedureOverviewScenarioListThumbnail,
      @NonNull TextView procedureOverviewScenarioListTitle,
      @NonNull TextView procedureOverviewScenarioViewButton) {
    this.rootView = rootView;
    this.procedureOverviewScenarioListNumber = procedureOverviewScenarioListNumber;
    this.procedureOverviewScenarioListPlay = procedureOverviewScenarioListPlay;
    this.procedureOverviewScenarioListThumbnail = procedureOverviewScenarioListThumbnail;
    this.procedureOverviewScenarioListTitle = procedureOverviewScenarioListTitle;
    this.procedureOverviewScenarioViewButton = procedureOverviewScenarioViewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
