/*
 * Inflates the gallery placeholder, a lone SquareView with no child views to look up, and wraps it
 * in a binding.
 */
package com.brilario.simulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.simulation.ui.widgets.gallery.adapter.SquareView;

public final class WidgetGalleryPlaceholderBinding implements ViewBinding {
  @NonNull
  public final SquareView rootView;

  public WidgetGalleryPlaceholderBinding(@NonNull SquareView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGalleryPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout params come from the parent.
    // Attachment, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.widget_gallery_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root is cast to SquareView, so the layout's root element has to be of that
    // class.
    return new WidgetGalleryPlaceholderBinding((SquareView) root);
  }
}
