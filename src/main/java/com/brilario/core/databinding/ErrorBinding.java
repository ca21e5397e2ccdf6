/*
 * Binds an error screen whose root constraint layout holds an image, a title, a message and a
 * try-again text. bind looks up each child by id in a fixed order and fails on the first one that
 * is absent; otherwise it reuses the root as the container.
 */
package com.brilario.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brilario.R;

public final class ErrorBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView errorImage;

  public final TextView errorTitle;

  public final ConstraintLayout container;

  public final TextView message;

  public final TextView tryAgain;

  public ErrorBinding(ConstraintLayout rootView, ImageView errorImage, TextView errorTitle,
      ConstraintLayout container, TextView message, TextView tryAgain) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.container = container;
    this.message = message;
    this.tryAgain = tryAgain;
  }

  /**
   * Each step overwrites id before its lookup so that, on failure, id names the missing view; for
   * example, if the title is found but no_connection_message is not, the exception names
   * no_connection_message.
   */
  public static ErrorBinding bind(View rootView) {
    int id = R.id.error_image;
    ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.error_image);
    if (errorImage != null) {
      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_title);
      if (errorTitle != null) {
        // This cast runs only after the first two lookups succeed, and throws ClassCastException
        // if the root is not a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        id = R.id.no_connection_message;
        TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_connection_message);
        if (message != null) {
          id = R.id.try_again;
          TextView tryAgain = (TextView) ViewBindings.findChildViewById(rootView, R.id.try_again);
          if (tryAgain != null) {
            // The root layout is passed twice, so container and rootView refer to the same view.
            return new ErrorBinding(layout, errorImage, errorTitle, layout, message, tryAgain);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public ErrorBinding(ConstraintLayout rootView, TextView errorTitle, TextView message,
      ConstraintLayout container, ImageView errorImage, TextView tryAgain) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.message = message;
    this.container = container;
    this.errorImage = errorImage;
    this.tryAgain = tryAgain;
  }
}
