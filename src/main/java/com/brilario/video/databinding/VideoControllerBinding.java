/*
 * Binds the views of a video player controller layout into typed fields, so player code can reach
 * its buttons, time bar, seek bar, groups and titles without repeated lookups. The static bind
 * method finds each view under a given root by resource ID and passes them all to the constructor,
 * which only stores them. Most lookups are required: the first one that comes back null stops
 * binding and raises a NullPointerException naming that ID. The last few lookups have no such
 * check, so their fields can hold null.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.brilario.R;
import com.brilario.video.videoplayer.TimestampSeekBar;

public final class VideoControllerBinding implements ViewBinding {
  public final TextView cancelNext;

  public final ImageButton bigNextButton;

  public final TextView divider;

  public final TextView duration;

  public final ImageButton fastForwardButton;

  public final ImageView fullscreenIcon;

  public final ImageView nextVideoTimer;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  public final FrameLayout playPauseContainer;

  public final TextView position;

  public final ImageButton previousVideoButton;

  public final DefaultTimeBar progress;

  public final ImageButton replayButton;

  public final ImageButton rewindButton;

  public final ImageButton secondaryNextButton;

  public final Button speedSelector;

  public final Button subtitlesSelector;

  /**
   * These are ConstraintLayout Group views, so setting a group's visibility applies it to every
   * view that the group references in the layout.
   */
  public final Group nextGroup;

  public final Group playingGroup;

  public final Group replayGroup;

  public final TextView nextVideoTitle;

  public final TimestampSeekBar timestampSeekBar;

  /**
   * This is the same view passed to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  public final ConstraintLayout root;

  /**
   * Found without a null check in bind, so this field and the two title fields below are null when
   * the layout lacks their IDs.
   */
  public final MotionLayout controllerLayout;

  public final TextView videoTitle;

  public final TextView fullscreenVideoTitle;

  /**
   * Copies each argument into its matching field without checks. The required-view checks live in
   * bind, so code calling this constructor directly must supply non-null views itself.
   */
  public VideoControllerBinding(ConstraintLayout rootView,
      TextView cancelNext, ImageButton bigNextButton,
      TextView divider, TextView duration,
      ImageButton fastForwardButton, ImageView fullscreenIcon,
      ImageView nextVideoTimer, ImageButton pauseButton,
      ImageButton playButton, FrameLayout playPauseContainer,
      TextView position, ImageButton previousVideoButton,
      DefaultTimeBar progress, ImageButton replayButton,
      ImageButton rewindButton, ImageButton secondaryNextButton,
      Button speedSelector, Button subtitlesSelector, Group nextGroup,
      Group playingGroup, Group replayGroup, TextView nextVideoTitle,
      TimestampSeekBar timestampSeekBar,
      MotionLayout controllerLayout, TextView videoTitle,
      TextView fullscreenVideoTitle) {
    this.root = rootView;
    this.cancelNext = cancelNext;
    this.bigNextButton = bigNextButton;
    this.divider = divider;
    this.duration = duration;
    this.fastForwardButton = fastForwardButton;
    this.fullscreenIcon = fullscreenIcon;
    this.nextVideoTimer = nextVideoTimer;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.playPauseContainer = playPauseContainer;
    this.position = position;
    this.previousVideoButton = previousVideoButton;
    this.progress = progress;
    this.replayButton = replayButton;
    this.rewindButton = rewindButton;
    this.secondaryNextButton = secondaryNextButton;
    this.speedSelector = speedSelector;
    this.subtitlesSelector = subtitlesSelector;
    this.nextGroup = nextGroup;
    this.playingGroup = playingGroup;
    this.replayGroup = replayGroup;
    this.nextVideoTitle = nextVideoTitle;
    this.timestampSeekBar = timestampSeekBar;
    this.controllerLayout = controllerLayout;
    this.videoTitle = videoTitle;
    this.fullscreenVideoTitle = fullscreenVideoTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up each child view by ID in a fixed order, with the IDs running alphabetically, and
   * returns a binding only if every checked lookup finds a view. ViewBindings.findChildViewById
   * searches below rootView, so the root itself is never matched by these IDs.
   */
  public static VideoControllerBinding bind(View rootView) {
    // Set to each ID just before its lookup, so when a lookup fails it still holds the ID of the
    // view that was missing.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception
    // below. If every required lookup succeeds, the return inside ends the method.
    missingId: {
      // Example: if cancel_next is found but exo_big_next is not, id is left at R.id.exo_big_next
      // and the message names that entry. When several views are missing, only the first in this
      // order is reported.
      id = R.id.cancel_next;
      TextView cancelNext = ViewBindings.findChildViewById(rootView, id);
      if (cancelNext == null) {
        break missingId;
      }

      id = R.id.exo_big_next;
      ImageButton bigNextButton = ViewBindings.findChildViewById(rootView, id);
      if (bigNextButton == null) {
        break missingId;
      }

      id = R.id.exo_divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_fast_forward;
      ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_next_video_timer;
      ImageView nextVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoTimer == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_play_pause_container;
      FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.exo_previous_video;
      ImageButton previousVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (previousVideoButton == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.exo_replay;
      ImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.exo_rewind;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.exo_secondary_next;
      ImageButton secondaryNextButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryNextButton == null) {
        break missingId;
      }

      id = R.id.exo_speed_selector;
      Button speedSelector = ViewBindings.findChildViewById(rootView, id);
      if (speedSelector == null) {
        break missingId;
      }

      id = R.id.exo_subtitles_selector;
      Button subtitlesSelector = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesSelector == null) {
        break missingId;
      }

      id = R.id.group_duration;
      Group durationGroup = ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = R.id.group_next;
      Group nextGroup = ViewBindings.findChildViewById(rootView, id);
      if (nextGroup == null) {
        break missingId;
      }

      id = R.id.group_playing;
      Group playingGroup = ViewBindings.findChildViewById(rootView, id);
      if (playingGroup == null) {
        break missingId;
      }

      id = R.id.group_replay;
      Group replayGroup = ViewBindings.findChildViewById(rootView, id);
      if (replayGroup == null) {
        break missingId;
      }

      id = R.id.next_video_label;
      TextView nextVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoLabel == null) {
        break missingId;
      }

      id = R.id.next_video_title;
      TextView nextVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoTitle == null) {
        break missingId;
      }

      // This is the last null-checked lookup; everything after it is bound whether or not it is
      // found.
      id = R.id.timestamp_seek_bar;
      TimestampSeekBar timestampSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timestampSeekBar == null) {
        break missingId;
      }

      // The remaining lookups are not null-checked.
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, R.id.title_guideline);

      MotionLayout controllerLayout = ViewBindings.findChildViewById(rootView, R.id.video_controller_motion_layout);

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      // It comes after the checked lookups, so a missing view is reported before a wrong root
      // type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      TextView videoTitle = ViewBindings.findChildViewById(rootView, R.id.video_title);

      TextView fullscreenVideoTitle = ViewBindings.findChildViewById(rootView, R.id.video_title_fullscreen);

      // Argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, so a swap would still compile but bind the wrong view.
      return new VideoControllerBinding(root, cancelNext, bigNextButton, divider, duration,
          fastForwardButton, fullscreenIcon, nextVideoTimer, pauseButton, playButton,
          playPauseContainer, position, previousVideoButton, progress, replayButton, rewindButton,
          secondaryNextButton, speedSelector, subtitlesSelector, nextGroup, playingGroup,
          replayGroup, nextVideoTitle, timestampSeekBar, controllerLayout, videoTitle,
          fullscreenVideoTitle);
    }
    // Turns the numeric ID into its full resource name (package, type and entry), so the message
    // ends in something like id/exo_play when the play button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails with this exception rather than returning null, so a caller of bind never gets
    // a binding that is missing a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
