/*
 * Sizes the seek bar to the player's duration in whole seconds once playback is ready, and skips
 * this when no player is attached.
 */
package com.brilario.video.videoplayer

import com.google.android.exoplayer2.Player

class PlayerStateListener(val seekBar: TimestampSeekBar) : Player.Listener {
  override fun onPlaybackStateChanged(playbackState: Int) {
    val player = seekBar.player ?: return
    // 3 is the player's ready state
    if (playbackState == 3) {
      seekBar.max = (player.duration / 1000).toInt()
    }
  }
}
