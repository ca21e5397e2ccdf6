package com.brilario.video.videoplayer

import com.google.android.exoplayer2.d1

class PlayerStateListener(val seekBar: TimestampSeekBar) : d1.c {
  override fun G(playbackState: Int) {
    val player = seekBar.player ?: return
    // 3 is the player's ready state
    if (playbackState == 3) {
      // Duration is in milliseconds and the bar counts whole seconds, e.g. 90500 ms gives max 90.
      seekBar.max = (player.duration / 1000).toInt()
    }
  }
}
