/*
 * Inflates or binds the gallery image item, a SquareView root holding one RoundCornersImageView.
 * inflate creates the view tree and hands it to bind. bind finds the image by id and throws a
 * NullPointerException naming it when it is absent.
 */
package com.brilario.simulation.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.simulation.ui.widgets.gallery.adapter.RoundCornersImageView;
import com.brilario.simulation.ui.widgets.gallery.adapter.SquareView;

public final class WidgetGalleryImageItemBinding implements ViewBinding {
  @NonNull
  public final SquareView rootView;

  @NonNull
  public final RoundCornersImageView imageView;

  public WidgetGalleryImageItemBinding(@NonNull SquareView rootView,
      @NonNull RoundCornersImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public SquareView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent generate layout params
    // without adding the view. The optional addView below then attaches it once.
    View root = inflater.inflate(R.layout.widget_gallery_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGalleryImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still naming that view,
    // and success returns from inside the block.
    missingId: {
      id = R.id.simulation_widget_gallery_image;
      RoundCornersImageView imageView = (RoundCornersImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself must be a SquareView; any other type throws a ClassCastException.
      return new WidgetGalleryImageItemBinding((SquareView) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
