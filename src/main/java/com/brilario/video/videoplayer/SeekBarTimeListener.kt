/*
 * Mirrors time bar scrubbing onto the seek bar: each start or move copies the position in
 * milliseconds and whole seconds, and start also shows the bar.
 */
package com.brilario.video.videoplayer

import com.google.android.exoplayer2.ui.TimeBar
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show

class SeekBarTimeListener(val seekBar: TimestampSeekBar) :
  TimeBar.OnScrubListener {

  override fun onScrubMove(timeBar: TimeBar, position: Long) {
    seekBar.positionMs = position
    // Integer division truncates, so 2500 ms becomes progress 2.
    seekBar.progress = (position / 1000).toInt()
  }

  override fun onScrubStart(timeBar: TimeBar, position: Long) {
    seekBar.positionMs = position
    seekBar.progress = (position / 1000).toInt()
    seekBar.show()
  }

  /**
   * Hides the bar whether or not the scrub was canceled.
   */
  override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) =
    seekBar.hide()
}
