/*
 * Describes a video player built around ExoPlayer's PlayerView: it loads a URL, prepares subtitle
 * and quality sources, binds to a view and PlaybackControls, and handles play, pause, repeat,
 * state and release. It also takes listeners, chapter markers and speed controls.
 */
package com.brilario.core.videoplayer

import com.google.android.exoplayer2.ui.PlayerView

interface VideoPlayer {
  fun load(url: String, deviceType: String?, initialPlay: Boolean)
  fun prepareSource(subtitle: SelectedSubtitleProvider, sourceHandler: SourceChangeHandler, videoQualities: List<CharSequence>)
  fun attachToView(playerView: PlayerView, playbackControls: PlaybackControls)
  /**
   * The Int is the drawable resource of the button that runs the action.
   */
  fun scheduleAction(action: () -> Unit, iconRes: Int)
  fun setRepeatMode(repeatMode: Int)

  fun play()
  fun pause()

  fun release()

  fun setPlayerState(state: PlayerState)

  fun setOnBufferListener(listener: FastForwardClickAction)

  fun setOnCompletionListener(listener: RewindClickAction)

  fun setOnAdListener(listener: PlayClickAction)

  fun setOnSeekListener(listener: PreviousClickAction)

  fun setOnVideoSizeListener(listener: ReplayClickAction)

  fun setOnTrackChangeListener(listener: CancelNextClickAction)

  /**
   * Takes marker positions as a LongArray, while PlaybackControls.onMarkerReached receives one
   * nullable Long.
   */
  fun setChapterMarkers(markerList: LongArray)

  fun addEventListener(listener: NextClickAction)

  fun removeEventListener(listener: PauseClickAction)

  fun bindControls(speedProvider: SpeedProvider, speedCallback: SpeedCallback)
}
