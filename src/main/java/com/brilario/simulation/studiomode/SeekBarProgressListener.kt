package com.brilario.simulation.studiomode

import android.widget.SeekBar
import com.brilario.simulation.SimulationStudioMode

abstract class SeekBarProgressListener : SeekBar.OnSeekBarChangeListener {

    private var progress: Int = 0

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        this.progress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    /**
     * Seeks only when the drag ends, moving the procedure to the step given by the last reported
     * progress. A subclass that is not SimulationStudioMode makes this cast throw.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        (this as SimulationStudioMode).activity.procedureController.goToStep(progress, false)

    }

}
