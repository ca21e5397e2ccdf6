/*
 * Receives playback events and user actions from a video player, as handed to
 * VideoPlayer.attachToView: play, seek, skip, position, buffer, duration and progress updates,
 * errors, markers, scrub previews, fullscreen, quality, captions and mute.
 */
package com.brilario.core.videoplayer

interface PlaybackControls {
  fun onPlay()
  fun seekTo(positionMs: Long, fromUser: Boolean)
  fun onFinished()
  fun onPositionChanged(position: Long)
  fun onBufferUpdated(bufferedPosition: Long)
  fun onErrorOccurred(errorType: ErrorType)
  fun onErrorMessage(message: String)
  fun onSkipForward()
  fun onSeekForward(forwardPosition: Long)
  fun onSeekBackward(rewindPosition: Long)
  fun toggleFullscreen()
  fun selectQuality(qualityIndex: Int)
  fun toggleCaptions()
  fun onDurationChanged(duration: Long)
  fun onReplay()
  fun onProgressUpdated(position: Long)
  fun onMarkerReached(marker: Long?)
  fun onScrubPreview(position: Long)
  fun toggleMute()
}
