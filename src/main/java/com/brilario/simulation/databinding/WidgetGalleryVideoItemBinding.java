/*
 * Inflates or binds the gallery video item, a SquareView root with a RoundCornersImageView and a
 * play icon. bind requires both children by id and stores the video view. When a child is missing,
 * it throws a NullPointerException with that view's resource name.
 */
package com.brilario.simulation.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.simulation.ui.widgets.gallery.adapter.RoundCornersImageView;
import com.brilario.simulation.ui.widgets.gallery.adapter.SquareView;

public final class WidgetGalleryVideoItemBinding implements ViewBinding {
  @NonNull
  public final SquareView rootView;

  @NonNull
  public final RoundCornersImageView videoView;

  public WidgetGalleryVideoItemBinding(@NonNull SquareView rootView,
      @NonNull RoundCornersImageView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public SquareView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other gallery items: inflate against parent for its layout
    // params, attach only if asked, then bind.
    View root = inflater.inflate(R.layout.widget_gallery_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGalleryVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found. Example: the video view is found and the play icon is null, so the message names
    // simulation_widget_gallery_video_play.
    missingId: {
      id = R.id.simulation_widget_gallery_video;
      RoundCornersImageView videoView = (RoundCornersImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.simulation_widget_gallery_video_play;
      ImageView videoPlayView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Reached only when both children exist. The root cast then requires the view passed in to
      // be a SquareView.
      return new WidgetGalleryVideoItemBinding((SquareView) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
