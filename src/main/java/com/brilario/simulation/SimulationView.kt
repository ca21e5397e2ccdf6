/*
 * Contract a simulation screen implements to show loading, errors, steps, transitions, playback
 * and progress, on top of the inherited playback callbacks.
 */
package com.brilario.simulation

import com.brilario.simulation.data.StepData
import com.brilario.simulation.transition.TransitionDialogModel
import com.brilario.simulation.ui.stepvisuals.videoplayer.PlaybackCallbacks

interface SimulationView : PlaybackCallbacks {
    fun showLoading()
    fun showError()
    fun showStep(stepData: StepData)
    fun showTransition(dialogModel: TransitionDialogModel)
    fun onFinish()
    fun setPlaying(doPlay: Boolean)
    /**
     * Progress is given as a current value against a maximum; elapsedTime may be null.
     */
    fun setProgress(currentProgress: Int, maxProgress: Int, elapsedTime: Float?)
    fun hidePlayer()
    fun setReplayVisible(visible: Boolean)
    fun setControlsEnabled(enabled:Boolean)
}
