/*
 * Holds the views of a video card in one field set that three constructors fill from differently
 * shaped layouts. The first takes a ConstraintLayout root with TextViews for footer, badge and
 * player. The second takes a ConstraintLayout root with an ImageView badge and a ConstraintLayout
 * footer. The third takes a CardView root with an ImageView footer and an ExoPlayer PlayerView.
 * Fields are typed as plain View where the layouts disagree, so callers must cast footer, badge,
 * playerView and rootView to the type their chosen layout supplied.
 */
package com.brilario.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoCardBinding2 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View badge;

  @NonNull
  public final View playerView;

  /**
   * Parameter order differs between constructors, so arguments of the same type, such as the
   * TextViews here or the ImageViews below, are easy to swap without a compile error.
   */
  public VideoCardBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView playerView, @NonNull final ImageView thumbnail,
      @NonNull final TextView footer, @NonNull final TextView badge) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.footer = footer;
    this.badge = badge;
  }

  public VideoCardBinding2(@NonNull final ImageView thumbnail, @NonNull final ImageView badge,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView playerView, @NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout footer) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badge = badge;
    this.playerView = playerView;
  }

  public VideoCardBinding2(@NonNull final CardView rootView, @NonNull final ImageView thumbnail,
      @NonNull final ImageView badge, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final ImageView footer,
      @NonNull final PlayerView playerView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
    this.playerView = playerView;
  }

  /**
   * Returns rootView as a plain View, whichever of the three root types it holds.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}
