/*
 * Holds the views of one phase row in the procedure overview list: the number, title, thumbnail
 * and play mark, the learn and test buttons with their progress label and score, the download and
 * share icons, and a divider. All are set once through the constructor, and getRoot returns the
 * row's ConstraintLayout.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.procedure.overview.ui.DownloadProgressView;

/**
 * The views of item_phase_list, one phase row of the procedure overview.
 */
public final class ItemPhaseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton phaseShareIcon;

  /**
   * Typed as the app's DownloadProgressView rather than as a framework view.
   */
  @NonNull
  public final DownloadProgressView procedureDownloadIcon;

  @NonNull
  public final TextView procedureOverviewPageLearnButton;

  @NonNull
  public final TextView procedureOverviewPageTestButton;

  @NonNull
  public final TextView procedureOverviewPhaseLearnProgressLabel;

  @NonNull
  public final TextView procedureOverviewPhaseListNumber;

  @NonNull
  public final ImageView procedureOverviewPhaseListPlay;

  /**
   * Of the two ImageButtons, this one is the thumbnail; phaseShareIcon is the other.
   */
  @NonNull
  public final ImageButton procedureOverviewPhaseListThumbnail;

  @NonNull
  public final TextView procedureOverviewPhaseListTitle;

  @NonNull
  public final TextView procedureOverviewPhaseScore;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on it.
   */
  @NonNull
  public final View viewedDivider;

  /**
   * Parameters follow the order of the fields, which is alphabetical by name rather than the row's
   * layout. Six are TextViews and two are ImageButtons, so swapping, for example, the learn and
   * test buttons still compiles and binds the wrong view.
   */
  public ItemPhaseListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton phaseShareIcon, @NonNull DownloadProgressView procedureDownloadIcon, @NonNull TextView procedureOverviewPageLearnButton, @NonNull TextView procedureOverviewPageTestButton, @NonNull TextView procedureOverviewPhaseLearnProgressLabel, @NonNull TextView procedureOverviewPhaseListNumber, @NonNull ImageView procedureOverviewPhaseListPlay, @NonNull ImageButton procedureOverviewPhaseListThumbnail, @NonNull TextView procedureOverviewPhaseListTitle, @NonNull TextView procedureOverviewPhaseScore, @NonNull View viewedDivider) {
    this.rootView = rootView;
    this.phaseShareIcon = phaseShareIcon;
    this.procedureDownloadIcon = procedureDownloadIcon;
    this.procedureOverviewPageLearnButton = procedureOverviewPageLearnButton;
    this.procedureOverviewPageTestButton = procedureOverviewPageTestButton;
    this.procedureOverviewPhaseLearnProgressLabel = procedureOverviewPhaseLearnProgressLabel;
    this.procedureOverviewPhaseListNumber = procedureOverviewPhaseListNumber;
    this.procedureOverviewPhaseListPlay = procedureOverviewPhaseListPlay;
    this.procedureOverviewPhaseListThumbnail = procedureOverviewPhaseListThumbnail;
    this.procedureOverviewPhaseListTitle = procedureOverviewPhaseListTitle;
    this.procedureOverviewPhaseScore = procedureOverviewPhaseScore;
    this.viewedDivider = viewedDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
