package com.brilario.video.videoplayer

import android.view.View
import com.google.android.exoplayer2.ui.PlayerView

class ControlVisibilityListener(
  val playerView: PlayerView,
  val fragment: VideoPlaybackController
) : com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener {

  override fun onVisibilityChange(visibility: Int) {
    if (visibility == View.VISIBLE) {
      // Posted to run after the current message, so the time bar markers are redrawn once controls show;
      // other visibilities do nothing.
      playerView.post { fragment.updateTimeBarMarkers() }
    }
  }
}
