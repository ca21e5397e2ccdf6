/*
 * Wraps the inflated home video tile, a CardView root holding six child views, so callers reach
 * each view through a typed field. bind searches the root for each child by ID, in field order,
 * and calls the constructor only once all six are found. The constructor just stores the
 * references. HomeVideoViewHolder builds the same binding with an identical lookup chain of its
 * own.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brilario.R;

/**
 * Binding for item_home_video_tile: the hero views plus the play icon and the video player.
 */
public final class ItemHomeVideoTileBinding implements ViewBinding {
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

  @NonNull
  public final ImageView homeHeroVideoPlay;

  @NonNull
  public final PlayerView homeVideoPlayer;

  /**
   * No checks are made here, so bind is the only path in this document that guarantees every
   * reference was actually found.
   */
  public ItemHomeVideoTileBinding(@NonNull CardView rootView, @NonNull ImageView homeHeroImage, @NonNull ImageView homeHeroPlaceholder, @NonNull TextView homeHeroSubtitle, @NonNull TextView homeHeroTitle, @NonNull ImageView homeHeroVideoPlay, @NonNull PlayerView homeVideoPlayer) {
    this.rootView = rootView;
    this.homeHeroImage = homeHeroImage;
    this.homeHeroPlaceholder = homeHeroPlaceholder;
    this.homeHeroSubtitle = homeHeroSubtitle;
    this.homeHeroTitle = homeHeroTitle;
    this.homeHeroVideoPlay = homeHeroVideoPlay;
    this.homeVideoPlayer = homeVideoPlayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the card itself rather than a plain View, so callers get CardView methods without a
    // cast.
    return rootView;
  }

  /**
   * Looks the views up in field order and fails naming the first one missing.
   */
  @NonNull
  public static ItemHomeVideoTileBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a lookup falls through, the
    // failure names that view. For example, if home_hero_subtitle is absent, id was set to it just
    // before its lookup.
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
            id = R.id.home_hero_video_play;
            ImageView homeHeroVideoPlay = ViewBindings.findChildViewById(rootView, id);
            if (homeHeroVideoPlay != null) {
              id = R.id.home_video_player;
              PlayerView homeVideoPlayer = ViewBindings.findChildViewById(rootView, id);
              if (homeVideoPlayer != null) {
                // The root must itself be a CardView, or this cast throws ClassCastException even
                // though every child was found.
                return new ItemHomeVideoTileBinding((CardView) rootView, homeHeroImage, homeHeroPlaceholder, homeHeroSubtitle, homeHeroTitle, homeHeroVideoPlay, homeVideoPlayer);
              }
            }
          }
        }
      }
    }
    // Turns the numeric ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning null, so a layout lacking any of the six views stops here rather
    // than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
