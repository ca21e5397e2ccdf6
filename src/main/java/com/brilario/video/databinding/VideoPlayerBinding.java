/*
 * Holds the video player screen's views: two nested bindings, a PlayerView inside an aspect-ratio
 * frame, a ViewPager2 and a fragment container. There is no bind method, so the caller supplies
 * every view. getRoot returns controlsLayout rather than any of the frame views.
 */
package com.brilario.video.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brilario.video.sheet.FloatingTextSheet;

public final class VideoPlayerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * ExoPlayer's AspectRatioFrameLayout, which sizes itself to a set aspect ratio. playerView is
   * kept in a separate field.
   */
  public final AspectRatioFrameLayout videoFrame;

  /**
   * Custom FloatingTextSheet from the video sheet package.
   */
  public final FloatingTextSheet textSheet;

  public final FrameLayout playerContainer;

  /**
   * Nested LoadingBinding from the core module, held as a whole binding rather than as a single
   * view.
   */
  public final com.brilario.core.databinding.LoadingBinding headerLayout;

  public final ConstraintLayout controlsLayout;

  public final SwitchCompat captionsSwitch;

  public final ImageView fullscreenIcon;

  public final TextView titleText;

  public final ImageButton playButton;

  public final TextView timeText;

  /**
   * Another nested binding, from the app-level databinding package.
   */
  public final com.brilario.databinding.DualViewBinding dualViewBinding;

  public final PlayerView playerView;

  /**
   * A ViewPager2 from androidx.viewpager2, unlike the older ViewPager used by VideoTabsBinding.
   */
  public final ViewPager2 tabPager;

  public final FragmentContainerView fragmentContainer;

  public VideoPlayerBinding(AspectRatioFrameLayout videoFrame,
      FloatingTextSheet textSheet, FrameLayout playerContainer,
      com.brilario.core.databinding.LoadingBinding headerLayout,
      ConstraintLayout controlsLayout, SwitchCompat captionsSwitch,
      ImageView fullscreenIcon, TextView titleText,
      ImageButton playButton, TextView timeText,
      com.brilario.databinding.DualViewBinding dualViewBinding,
      PlayerView playerView, ViewPager2 tabPager,
      FragmentContainerView fragmentContainer) {
    this.videoFrame = videoFrame;
    this.textSheet = textSheet;
    this.playerContainer = playerContainer;
    this.headerLayout = headerLayout;
    this.controlsLayout = controlsLayout;
    this.captionsSwitch = captionsSwitch;
    this.fullscreenIcon = fullscreenIcon;
    this.titleText = titleText;
    this.playButton = playButton;
    this.timeText = timeText;
    this.dualViewBinding = dualViewBinding;
    this.playerView = playerView;
    this.tabPager = tabPager;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * The root is the activity layout's ConstraintLayout, held as controlsLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return controlsLayout;
  }
}
