/*
 * Gives typed access to a video card's play control, title, duration, placeholder image and
 * shadow. The static bind method finds five required children under a root view and passes them to
 * the first constructor, throwing a NullPointerException that names the first missing ID. The
 * other three constructors take views of different types in different orders. Each uses its
 * videoPlaceholder argument as the root, so what kind of view each field holds depends on the
 * constructor used.
 */
package com.brilario.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * Holds five views; each constructor fills the fields from a differently shaped layout.
 */
public final class VideoCardBinding implements ViewBinding {
  /**
   * Private, unlike the view fields; callers read it through getRoot().
   */
  private final View rootView;

  public final ImageView videoPlaceholder;

  public final TextView bigTitle;

  /**
   * bigPlay, videoShadow and durationView are declared as View, so that constructors passing an
   * ImageButton, CoordinatorLayout, ConstraintLayout, Button, Group, TextView or ImageView can all
   * assign them.
   */
  public final View bigPlay;

  public final View videoShadow;

  public final View durationView;

  /**
   * Used by bind; keeps rootView as given, separate from the five children.
   */
  public VideoCardBinding(View rootView, ImageButton bigPlay, TextView bigTitle,
      TextView durationView, ImageView videoPlaceholder, ImageView videoShadow) {
    this.rootView = rootView;
    this.bigPlay = bigPlay;
    this.bigTitle = bigTitle;
    this.durationView = durationView;
    this.videoPlaceholder = videoPlaceholder;
    this.videoShadow = videoShadow;
  }

  /**
   * Looks up the required child views of {@code rootView} and throws if one of them is missing.
   */
  public static VideoCardBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. For
    // example, if big_title is absent, the message names big_title.
    missingId: {
      id = R.id.big_play;
      ImageButton bigPlay = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.big_play);
      if (bigPlay == null) {
        break missingId;
      }

      id = R.id.big_title;
      TextView bigTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.big_title);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = (TextView) ViewBindings.findChildViewById(rootView, R.id.duration_view);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.video_placeholder;
      ImageView videoPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, R.id.video_placeholder);
      if (videoPlaceholder == null) {
        break missingId;
      }

      id = R.id.video_shadow;
      ImageView videoShadow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.video_shadow);
      if (videoShadow == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so no field of this instance is
      // null.
      return new VideoCardBinding(rootView, bigPlay, bigTitle, durationView, videoPlaceholder,
          videoShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Here bigPlay is a CoordinatorLayout and videoShadow a TextView, and rootView becomes the
   * placeholder image.
   */
  public VideoCardBinding(CoordinatorLayout bigPlay, TextView bigTitle,
      ImageView videoPlaceholder, TextView durationView, TextView videoShadow) {
    this.rootView = videoPlaceholder;
    this.bigPlay = bigPlay;
    this.bigTitle = bigTitle;
    this.videoPlaceholder = videoPlaceholder;
    this.durationView = durationView;
    this.videoShadow = videoShadow;
  }

  /**
   * bigPlay is a ConstraintLayout and videoShadow a Button; the parameter order differs from the
   * other constructors, so callers must follow this one exactly.
   */
  public VideoCardBinding(Button videoShadow, ImageView videoPlaceholder, TextView bigTitle,
      TextView durationView, ConstraintLayout bigPlay) {
    this.rootView = videoPlaceholder;
    this.videoShadow = videoShadow;
    this.bigTitle = bigTitle;
    this.videoPlaceholder = videoPlaceholder;
    this.bigPlay = bigPlay;
    this.durationView = durationView;
  }

  /**
   * videoShadow is a Group and durationView an ImageView, and the title comes last.
   */
  public VideoCardBinding(ImageView videoPlaceholder, ImageView bigPlay, Group videoShadow,
      ImageView durationView, TextView bigTitle) {
    this.rootView = videoPlaceholder;
    this.videoPlaceholder = videoPlaceholder;
    this.bigPlay = bigPlay;
    this.videoShadow = videoShadow;
    this.durationView = durationView;
    this.bigTitle = bigTitle;
  }

  /**
   * Returns the view bind was given. The other constructors' views sit in a layout that another
   * binding holds, so videoPlaceholder, which each of them fills with an ImageView, stands for it.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
