/*
 * Gives a large home tile typed fields for its image, placeholder, subtitle and title. bind looks
 * each one up below the card by id and creates the binding only once all four are found; a failed
 * lookup throws with the resource name of the missing id. The public constructor stores the views
 * as given and checks nothing.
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
 * Binding for item_home_hero_tile: the image with its placeholder, the title and the subtitle.
 */
public final class ItemHomeHeroTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView homeHeroImage;

  @NonNull
  public final ImageView homeHeroPlaceholder;

  @NonNull
  public final TextView homeHeroSubtitle;

  @NonNull
  public final TextView homeHeroTitle;

  public ItemHomeHeroTileBinding(@NonNull CardView rootView, @NonNull ImageView homeHeroImage, @NonNull ImageView homeHeroPlaceholder, @NonNull TextView homeHeroSubtitle, @NonNull TextView homeHeroTitle) {
    this.rootView = rootView;
    this.homeHeroImage = homeHeroImage;
    this.homeHeroPlaceholder = homeHeroPlaceholder;
    this.homeHeroSubtitle = homeHeroSubtitle;
    this.homeHeroTitle = homeHeroTitle;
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
  public static ItemHomeHeroTileBinding bind(@NonNull View rootView) {
    // Lookups run image, placeholder, subtitle, title, and id is updated before each one so a
    // failure reports the right view.
    int id = R.id.home_hero_image;
    ImageView homeHeroImage = ViewBindings.findChildViewById(rootView, id);
    if (homeHeroImage != null) {
      id = R.id.home_hero_placeholder;
      ImageView homeHeroPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (homeHeroPlaceholder != null) {
        id = R.id.home_hero_subtitle;
        TextView homeHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (homeHeroSubtitle != null) {
          id = R.id.home_hero_title;
          TextView homeHeroTitle = ViewBindings.findChildViewById(rootView, id);
          if (homeHeroTitle != null) {
            // The root must be a CardView; any other root throws a ClassCastException even with
            // all four children present.
            return new ItemHomeHeroTileBinding((CardView) rootView, homeHeroImage, homeHeroPlaceholder, homeHeroSubtitle, homeHeroTitle);
          }
        }
      }
    }
    // E.g. a tile with every view except its subtitle fails here with a name ending in
    // id/home_hero_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
