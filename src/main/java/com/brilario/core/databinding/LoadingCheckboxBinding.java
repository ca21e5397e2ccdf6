/*
 * Binds the four children of the loading_checkbox layout (a checkbox, an error image, a progress
 * bar and a message text) to typed fields on a root that has already been inflated. bind looks
 * them up in a fixed order and builds the binding only when all four exist; getRoot then hands
 * back the root it was given.
 */
package com.brilario.core.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for loading_checkbox, a merge layout: bind takes the view its children were inflated into.
 */
public final class LoadingCheckboxBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CheckBox checkbox;

  public final ImageView errorImage;

  public final ProgressBar progressBar;

  public final TextView checkboxMessage;

  public LoadingCheckboxBinding(RelativeLayout rootView, CheckBox checkbox, ImageView errorImage,
      ProgressBar progressBar, TextView checkboxMessage) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.errorImage = errorImage;
    this.progressBar = progressBar;
    this.checkboxMessage = checkboxMessage;
  }

  public static LoadingCheckboxBinding bind(View root) {
    // The first required view that is missing is named in the exception.
    int id = R.id.checkbox;
    CheckBox checkbox = ViewBindings.findChildViewById(root, id);
    if (checkbox != null) {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(root, id);
      if (errorImage != null) {
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
          id = R.id.checkbox_message;
          TextView checkboxMessage = ViewBindings.findChildViewById(root, id);
          if (checkboxMessage != null) {
            // The root must be a RelativeLayout; any other view type fails here with
            // ClassCastException instead.
            return new LoadingCheckboxBinding((RelativeLayout) root, checkbox, errorImage, progressBar,
                checkboxMessage);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
