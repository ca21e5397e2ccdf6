/*
 * Gives typed access to the toolbar and completion text of the confirmation layout. inflate builds
 * the view tree without a parent and passes it to bind, which looks up each required view and
 * either returns a binding or throws naming the first id it did not find.
 */
package com.brilario.cpd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for activity_cpd_application_confirmation: the toolbar and the completion text.
 */
public final class ActivityCpdApplicationConfirmationBinding implements ViewBinding {
  private final View rootView;

  public final TextView cpdCompletionDescription;

  public final Toolbar cpdToolbar;

  private ActivityCpdApplicationConfirmationBinding(View rootView,
      TextView cpdCompletionDescription, Toolbar cpdToolbar) {
    this.rootView = rootView;
    this.cpdCompletionDescription = cpdCompletionDescription;
    this.cpdToolbar = cpdToolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityCpdApplicationConfirmationBinding inflate(LayoutInflater inflater) {
    // The null parent with attachToRoot false means the new tree is attached nowhere, so the
    // caller must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_cpd_application_confirmation, null, false));
  }

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  public static ActivityCpdApplicationConfirmationBinding bind(View rootView) {
    // id is reassigned before each lookup so the shared error path below names the view that
    // failed; with the toolbar found but the text absent, id is still cpd_completion_description
    // when control falls through.
    int id = R.id.cpd_toolbar;
    Toolbar cpdToolbar = ViewBindings.findChildViewById(rootView, id);
    if (cpdToolbar != null) {
      id = R.id.cpd_completion_description;
      TextView cpdCompletionDescription = ViewBindings.findChildViewById(rootView, id);
      if (cpdCompletionDescription != null) {
        return new ActivityCpdApplicationConfirmationBinding(rootView, cpdCompletionDescription,
            cpdToolbar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
