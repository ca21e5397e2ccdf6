/*
 * Inflates and binds the floating text sheet. inflate builds the layout without attaching it, adds
 * it to parent only on request, and passes it to bind. bind fills a View array by walking IDS in
 * order and gives the array to the private constructor, which casts each slot to its field's type
 * by index. IDS and the constructor therefore share one ordering of 19 entries. The root is not in
 * IDS; bind casts it to MotionLayout directly.
 */
package com.brilario.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.brilario.R;
import com.brilario.core.views.CheckableInfoView;

/**
 * Views of the floating text sheet (view_floating_text_sheet). The root is the sheet's motion
 * layout. bind throws, naming the first missing view, when a lookup fails.
 */
public final class ViewFloatingTextSheetBinding implements ViewBinding {
  public final MotionLayout sheetMotionLayout;
  public final TextView collapsedTitle;
  public final ImageButton expandCollapseButton;
  public final Spinner annotationType;
  public final TextView timestamp;
  public final EditText inputField;
  public final TextView inputFieldNeededError;
  public final TextView remainingCharsCount;
  public final ChipGroup noteTypes;
  public final Chip chipSurgeonsTip;
  public final Chip chipInstrumentTip;
  public final Chip chipCaution;
  public final Chip chipAlternativeApproach;
  public final Chip chipComplication;
  public final Chip chipMoreInfo;
  public final Chip chipMorbidityAndMortality;
  public final TextView noteTypesNeededError;
  public final CheckableInfoView disclaimer;
  public final Button cancelButton;
  public final Button saveButton;

  /**
   * Indexes 0 to 18 must line up with IDS position for position. The ChipGroup is at 7 and the
   * seven chips are at 8 to 14. An index that drifts shows up here as a ClassCastException, or as
   * a wrong field when the types happen to match.
   */
  private ViewFloatingTextSheetBinding(MotionLayout sheetMotionLayout, View[] views) {
    this.sheetMotionLayout = sheetMotionLayout;
    this.collapsedTitle = (TextView) views[0];
    this.expandCollapseButton = (ImageButton) views[1];
    this.annotationType = (Spinner) views[2];
    this.timestamp = (TextView) views[3];
    this.inputField = (EditText) views[4];
    this.inputFieldNeededError = (TextView) views[5];
    this.remainingCharsCount = (TextView) views[6];
    this.noteTypes = (ChipGroup) views[7];
    this.chipSurgeonsTip = (Chip) views[8];
    this.chipInstrumentTip = (Chip) views[9];
    this.chipCaution = (Chip) views[10];
    this.chipAlternativeApproach = (Chip) views[11];
    this.chipComplication = (Chip) views[12];
    this.chipMoreInfo = (Chip) views[13];
    this.chipMorbidityAndMortality = (Chip) views[14];
    this.noteTypesNeededError = (TextView) views[15];
    this.disclaimer = (CheckableInfoView) views[16];
    this.cancelButton = (Button) views[17];
    this.saveButton = (Button) views[18];
  }

  @Override
  public MotionLayout getRoot() {
    return sheetMotionLayout;
  }

  public static ViewFloatingTextSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater use parent only for the root's layout parameters. Attaching
    // is then left to the flag below. parent may be null only when attachToParent is false,
    // because addView on a null parent throws.
    View root = inflater.inflate(R.layout.view_floating_text_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The ids in the order of the fields above. */
  private static final int[] IDS = {
      R.id.collapsed_title, R.id.expand_collapse_button, R.id.annotation_type, R.id.timestamp,
      R.id.input_field, R.id.input_field_needed_error, R.id.remaining_chars_count, R.id.note_types,
      R.id.chip_surgeons_tip, R.id.chip_instrument_tip, R.id.chip_caution,
      R.id.chip_alternative_approach, R.id.chip_complication, R.id.chip_more_info,
      R.id.chip_morbidity_and_mortality, R.id.note_types_needed_error, R.id.disclaimer,
      R.id.cancel_button, R.id.save_button
  };

  public static ViewFloatingTextSheetBinding bind(View rootView) {
    // The array is sized from IDS. Adding a view means adding its id here, a field, and a matching
    // index in the constructor.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // findChildViewById searches the root's descendants and yields null when no view has the id.
      // The null is reported just below.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name of the missing id, which goes
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is cast rather than looked up, so bind throws ClassCastException when given a view
    // that is not a MotionLayout.
    return new ViewFloatingTextSheetBinding((MotionLayout) rootView, views);
  }
}
