package com.brilario.video.videoplayer

import com.google.android.exoplayer2.ui.z
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show

class SeekBarTimeListener(val seekBar: TimestampSeekBar) :
  z.a {

  override fun n(timeBar: z, position: Long) {
    seekBar.positionMs = position
    // positionMs keeps exact milliseconds while progress uses whole seconds to match max, e.g.
    // 61999 ms gives 61.
    seekBar.progress = (position / 1000).toInt()
  }

  override fun D(timeBar: z, position: Long) {
    seekBar.positionMs = position
    seekBar.progress = (position / 1000).toInt()
    seekBar.show()
  }

  /**
   * Hides the bar whatever the canceled flag is.
   */
  override fun o(timeBar: z, position: Long, canceled: Boolean) =
    seekBar.hide()
}
