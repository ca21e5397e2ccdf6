/*
 * Holds the views of the progress checklist dialog, whose root is a NestedScrollView, together
 * with four nested ProgressItemBinding rows. Unlike the other bindings here, it has no inflate or
 * bind. Its public constructor stores whatever views it is given without checks, so a field is
 * null if its creator passed null.
 */
package com.brilario.cpd.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_progress_checklist; ChecklistBindingFactory looks the views up and builds it.
 * The four check rows are nested ProgressItemBindings.
 */
public final class DialogProgressChecklistBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final TextView alreadyRequestedMessage;

  public final TextView certificatesWarning;

  public final TextView checklistDescription;

  public final ImageView close;

  public final ProgressItemBinding instrumentsGroup;

  public final ProgressBar loading;

  public final ProgressItemBinding overviewCheckGroup;

  public final ProgressItemBinding phasesLearnGroup;

  public final ProgressItemBinding phasesTestGroup;

  public final Button requestButton;

  public final TextView statusErrorMessage;

  /**
   * Arguments come in alphabetical order of field name, not by type. Several slots share TextView
   * or ProgressItemBinding, so the compiler will not catch two of them swapped.
   */
  public DialogProgressChecklistBinding(NestedScrollView rootView,
      TextView alreadyRequestedMessage, TextView certificatesWarning,
      TextView checklistDescription, ImageView close, ProgressItemBinding instrumentsGroup,
      ProgressBar loading, ProgressItemBinding overviewCheckGroup,
      ProgressItemBinding phasesLearnGroup, ProgressItemBinding phasesTestGroup,
      Button requestButton, TextView statusErrorMessage) {
    this.rootView = rootView;
    this.alreadyRequestedMessage = alreadyRequestedMessage;
    this.certificatesWarning = certificatesWarning;
    this.checklistDescription = checklistDescription;
    this.close = close;
    this.instrumentsGroup = instrumentsGroup;
    this.loading = loading;
    this.overviewCheckGroup = overviewCheckGroup;
    this.phasesLearnGroup = phasesLearnGroup;
    this.phasesTestGroup = phasesTestGroup;
    this.requestButton = requestButton;
    this.statusErrorMessage = statusErrorMessage;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
