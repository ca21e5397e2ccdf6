/*
 * Holds the views of the procedure header row: eight LabeledIconView actions (bookmark,
 * certificates, download all, instruments, overflow, overview, product info and share link) and
 * two counts, for phases and visits. The constructor stores them once, and getRoot returns the
 * ConstraintLayout root.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.LabeledIconView;

/**
 * The views of item_procedure_overview, the procedure header row of the overview list.
 */
public final class ProcedureOverviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabeledIconView bookmark;

  @NonNull
  public final LabeledIconView certificates;

  @NonNull
  public final LabeledIconView downloadAll;

  @NonNull
  public final LabeledIconView instruments;

  @NonNull
  public final LabeledIconView overflow;

  @NonNull
  public final LabeledIconView overview;

  @NonNull
  public final TextView phaseCount;

  @NonNull
  public final LabeledIconView productInfo;

  @NonNull
  public final LabeledIconView shareLink;

  /**
   * visitsCount comes last in the argument list, after shareLink, not next to phaseCount.
   */
  @NonNull
  public final TextView visitsCount;

  /**
   * Parameters run alphabetically, with the root first. Because eight are LabeledIconViews and two
   * are TextViews, a swap such as phaseCount for visitsCount compiles and shows the wrong count.
   */
  public ProcedureOverviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull LabeledIconView bookmark, @NonNull LabeledIconView certificates, @NonNull LabeledIconView downloadAll, @NonNull LabeledIconView instruments, @NonNull LabeledIconView overflow, @NonNull LabeledIconView overview, @NonNull TextView phaseCount, @NonNull LabeledIconView productInfo, @NonNull LabeledIconView shareLink, @NonNull TextView visitsCount) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.certificates = certificates;
    this.downloadAll = downloadAll;
    this.instruments = instruments;
    this.overflow = overflow;
    this.overview = overview;
    this.phaseCount = phaseCount;
    this.productInfo = productInfo;
    this.shareLink = shareLink;
    this.visitsCount = visitsCount;
  }

  /**
   * Returns the ConstraintLayout root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
