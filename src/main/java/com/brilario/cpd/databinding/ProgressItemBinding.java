/*
 * Holds the views of one progress row and builds itself from an inflated row through bind. bind
 * looks up the check, description and label children, and if any lookup finds nothing it fails
 * with the first missing id. Check and label are typed as View so the different constructors can
 * store an ImageView, a TextView or a ConstraintLayout in them.
 */
package com.brilario.cpd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class ProgressItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View checkView;

  public final TextView descriptionView;

  public final View labelView;

  // The trailing int only tells this constructor apart from the others; it is not stored.
  public ProgressItemBinding(ConstraintLayout rootView, View checkView,
      ConstraintLayout labelView, TextView descriptionView, int variant) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.labelView = labelView;
    this.descriptionView = descriptionView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressItemBinding bind(View view) {
    int id;
    // id always holds the id being looked up, so breaking out of this block lets the message after
    // it name the missing view; for example, a missing description gives the resource name of
    // progress_description.
    missingId: {
      id = R.id.progress_check;
      // A found view of another type throws ClassCastException here rather than counting as
      // missing.
      ImageView checkView = (ImageView) ViewBindings.findChildViewById(view, R.id.progress_check);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.progress_description;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.progress_description);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.progress_label;
      TextView labelView = (TextView) ViewBindings.findChildViewById(view, R.id.progress_label);
      if (labelView == null) {
        break missingId;
      }

      // Reached only when all three children exist; the bound view itself must be a
      // ConstraintLayout.
      ConstraintLayout rootView1 = (ConstraintLayout) view;

      return new ProgressItemBinding(checkView, descriptionView, labelView, rootView1);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ProgressItemBinding(ConstraintLayout rootView, TextView descriptionView,
      TextView labelView, TextView checkView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.labelView = labelView;
    this.checkView = checkView;
  }

  public ProgressItemBinding(ImageView checkView, TextView descriptionView,
      TextView labelView, ConstraintLayout rootView) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.descriptionView = descriptionView;
    this.labelView = labelView;
  }
}
