/*
 * Keeps references to a form's views so callers reach them without lookups, and returns the
 * ScrollView that holds them as the root.
 */
package com.brilario.cpd.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CpdFormBinding implements ViewBinding {
  public final ScrollView rootView;

  public final Toolbar toolbar;

  public final AppCompatEditText emailInput;

  public final ProgressBar progressBar;

  public final AppCompatEditText nameInput;

  public final AppCompatEditText passwordInput;

  public final Button submitButton;

  public final ConstraintLayout container;

  /**
   * The container comes fourth in the parameter list but is assigned last, so callers must follow
   * this parameter order, not the field order.
   */
  public CpdFormBinding(ScrollView rootView, Toolbar toolbar,
      AppCompatEditText emailInput, ConstraintLayout container,
      AppCompatEditText nameInput, ProgressBar progressBar,
      AppCompatEditText passwordInput, Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emailInput = emailInput;
    this.progressBar = progressBar;
    this.nameInput = nameInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.container = container;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
