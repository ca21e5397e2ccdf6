/*
 * Stores the latest seek bar position as the thumb moves, and only when the touch is released does
 * it call the subclass's step navigation with that value.
 */
package com.brilario.simulation.studiomode

import android.widget.SeekBar

abstract class StudioStepSeekBarListener : SeekBar.OnSeekBarChangeListener {

  private var lastSelected: Int = 0

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    this.lastSelected = progress
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    navigateToStep(lastSelected)
  }

  abstract fun navigateToStep(step: Int)
}
