/*
 * Gives typed, direct access to the views of a case filter layout, among them a motion layout, a
 * chip group, a search field, a sort spinner and several text views. All references are fixed by
 * the constructor and never reassigned. Nothing here looks views up or checks them for null, so
 * whoever builds the binding must pass views that already exist.
 */
package com.brilario.video.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.brilario.core.views.CheckableInfoView;

public final class CaseFilterBinding implements ViewBinding {
  public final Spinner sortSpinner;

  public final TextView titleText;

  public final TextView subtitleText;

  public final CheckableInfoView checkableInfo;

  public final ImageView imageView;

  public final EditText searchEditText;

  public final TextView resultsText;

  public final ChipGroup chipGroup;

  public final TextView countText;

  public final TextView emptyText;

  public final TextView hintText;

  public final MotionLayout motionLayout;

  public final TextView footerText;

  /**
   * Stores thirteen of the given views in final fields, each kept as passed and matched by name,
   * with no null check.
   */
  public CaseFilterBinding(Spinner sortSpinner, TextView titleText,
      Chip chip, Chip disciplineVascular1, Chip diagnosticBonus2,
      Chip disciplineGeneralSurgery1, Chip disciplineGeneralSurgery2,
      Chip disciplineVascular2, Chip lastChip, TextView subtitleText,
      CheckableInfoView checkableInfo, ImageView imageView,
      EditText searchEditText, TextView resultsText, ChipGroup chipGroup,
      TextView countText, TextView emptyText, TextView hintText,
      MotionLayout motionLayout, TextView footerText) {
    this.sortSpinner = sortSpinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.checkableInfo = checkableInfo;
    this.imageView = imageView;
    this.searchEditText = searchEditText;
    this.resultsText = resultsText;
    this.chipGroup = chipGroup;
    this.countText = countText;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.motionLayout = motionLayout;
    this.footerText = footerText;
  }

  /**
   * The root reported to ViewBinding callers is the sort spinner, which is the first argument
   * given to the constructor.
   */
  @Override
  public Spinner getRoot() {
    return sortSpinner;
  }
}
