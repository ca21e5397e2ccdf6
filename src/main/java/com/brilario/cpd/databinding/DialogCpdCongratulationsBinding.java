/*
 * Binds the six views of the CPD congratulations dialog: the already-requested and status-error
 * messages, the credits explanation, the close image, the request button and a progress bar. There
 * is no inflate here, so the caller inflates the layout and passes its root to bind. bind looks
 * each view up in turn and throws a NullPointerException naming the first id it could not find.
 */
package com.brilario.cpd.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for dialog_cpd_congratulations.
 */
public final class DialogCpdCongratulationsBinding implements ViewBinding {
  private final View rootView;

  public final TextView alreadyRequestedMessage;

  public final ImageView closeButton;

  public final TextView cpdCreditsExplanation;

  public final ProgressBar loading;

  public final Button requestButton;

  public final TextView statusErrorMessage;

  private DialogCpdCongratulationsBinding(View rootView, TextView alreadyRequestedMessage,
      ImageView closeButton, TextView cpdCreditsExplanation, ProgressBar loading,
      Button requestButton, TextView statusErrorMessage) {
    this.rootView = rootView;
    this.alreadyRequestedMessage = alreadyRequestedMessage;
    this.closeButton = closeButton;
    this.cpdCreditsExplanation = cpdCreditsExplanation;
    this.loading = loading;
    this.requestButton = requestButton;
    this.statusErrorMessage = statusErrorMessage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  public static DialogCpdCongratulationsBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and any null breaks out to the shared
    // error below. The message therefore names the one view that was missing, and views after it
    // are never searched.
    missingId: {
      id = R.id.already_requested_message;
      TextView alreadyRequestedMessage = ViewBindings.findChildViewById(rootView, id);
      if (alreadyRequestedMessage == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.cpd_credits_explanation;
      TextView cpdCreditsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (cpdCreditsExplanation == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.request_button;
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }
      id = R.id.status_error_message;
      TextView statusErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusErrorMessage == null) {
        break missingId;
      }
      return new DialogCpdCongratulationsBinding(rootView, alreadyRequestedMessage, closeButton,
          cpdCreditsExplanation, loading, requestButton, statusErrorMessage);
    }
    // getResourceName gives the package:type/entry form of the id, so a missing close image yields
    // a message ending in id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
