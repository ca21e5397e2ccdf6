/*
 * Gives a regular home tile typed fields for its image, placeholder, subtitle and title. bind
 * finds each child below the card by id in that order and builds the binding only when none is
 * missing; otherwise it throws with the name of the first id not found. The constructor is public
 * and keeps the views it receives without looking anything up.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for item_home_regular_tile: the image with its placeholder, the title and the subtitle.
 */
public final class ItemHomeRegularTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView homeRegularImage;

  @NonNull
  public final ImageView homeRegularPlaceholder;

  @NonNull
  public final TextView homeRegularSubtitle;

  @NonNull
  public final TextView homeRegularTitle;

  public ItemHomeRegularTileBinding(@NonNull CardView rootView, @NonNull ImageView homeRegularImage, @NonNull ImageView homeRegularPlaceholder, @NonNull TextView homeRegularSubtitle, @NonNull TextView homeRegularTitle) {
    this.rootView = rootView;
    this.homeRegularImage = homeRegularImage;
    this.homeRegularPlaceholder = homeRegularPlaceholder;
    this.homeRegularSubtitle = homeRegularSubtitle;
    this.homeRegularTitle = homeRegularTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order and fails naming the first one missing.
   */
  @NonNull
  public static ItemHomeRegularTileBinding bind(@NonNull View rootView) {
    // findChildViewById yields null when the root has no children to search, so an empty or
    // non-group root fails on this first id.
    int id = R.id.home_regular_image;
    ImageView homeRegularImage = ViewBindings.findChildViewById(rootView, id);
    if (homeRegularImage != null) {
      id = R.id.home_regular_placeholder;
      ImageView homeRegularPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (homeRegularPlaceholder != null) {
        id = R.id.home_regular_subtitle;
        TextView homeRegularSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (homeRegularSubtitle != null) {
          id = R.id.home_regular_title;
          TextView homeRegularTitle = ViewBindings.findChildViewById(rootView, id);
          if (homeRegularTitle != null) {
            // A root that is not a CardView makes this cast throw a ClassCastException.
            return new ItemHomeRegularTileBinding((CardView) rootView, homeRegularImage, homeRegularPlaceholder, homeRegularSubtitle, homeRegularTitle);
          }
        }
      }
    }
    // id holds the failed lookup's id, e.g. home_regular_placeholder when the image exists but the
    // placeholder does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
