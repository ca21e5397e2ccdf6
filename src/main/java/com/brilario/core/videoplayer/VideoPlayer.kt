package com.brilario.core.videoplayer

import com.google.android.exoplayer2.ui.PlayerView

interface VideoPlayer {
  fun load(url: String, deviceType: String, initialPlay: Boolean)
  fun prepareSource(subtitle: SelectedSubtitleProvider, sourceHandler: SourceChangeHandler, videoQualities: List<VideoQuality>)
  fun attachToView(playerView: PlayerView, playbackControls: PlaybackControls)
  /**
   * The delay is an Int in milliseconds, unlike the Long positions used elsewhere.
   */
  fun scheduleAction(action: () -> Unit, delayMs: Int)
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

  fun setOnControlListener(listener: ControlClickAction)

  /**
   * Marker positions are Longs, the same type as the positions reported through PlaybackControls.
   */
  fun setChapterMarkers(markerList: LongArray)

  fun addEventListener(listener: NextClickAction)

  fun removeEventListener(listener: PauseClickAction)

  fun bindControls(speedProvider: SpeedProvider, speedCallback: SpeedCallback)
}
