/*
 * Holds the stop-updating-profile dialog's ConstraintLayout root and its two text buttons, all set
 * once through the constructor; getRoot returns the root as a View.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The two buttons of dialog_stop_updating_profile.
 */
public final class DialogStopUpdatingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView quitUpdatingProfileDialogCompleteProfileButton;

  @NonNull
  public final TextView quitUpdatingProfileDialogQuitButton;

  /**
   * Both buttons are TextViews, so swapping the two arguments still compiles and wires
   * complete-profile and quit to each other's view.
   */
  public DialogStopUpdatingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView quitUpdatingProfileDialogCompleteProfileButton,
      @NonNull TextView quitUpdatingProfileDialogQuitButton) {
    this.rootView = rootView;
    this.quitUpdatingProfileDialogCompleteProfileButton = quitUpdatingProfileDialogCompleteProfileButton;
    this.quitUpdatingProfileDialogQuitButton = quitUpdatingProfileDialogQuitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
