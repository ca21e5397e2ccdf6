package com.brilario.simulation

import android.view.View
import timber.log.Timber

class StepNavigationClickListener(
        val presenter: SimulationPresenter,
        val type: Int
) : View.OnClickListener {

    /**
     * Type 0 shows the resume tutorial. Any other type reloads the current step.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> presenter.controller.showResumeTutorial()
            else -> {
                val controller = presenter.controller
                // With replay disabled the control is hidden instead of reloading.
                if (controller.simulationModel.replayDisabled) {
                    controller.view?.setReplayVisible(false)
                } else {
                    val forest = Timber.Forest
                    forest.d("reloadStep()")
                    // Rebind the current procedure cursor to reload the step
                    val phaseManager = controller.phaseManager
                    forest.d("rebind()")
                    val procedureCursor = phaseManager.procedureCursor
                    if (procedureCursor != null) {
                        // shouldPlay is nullable here. Null counts as not playing.
                        phaseManager.bind(procedureCursor, phaseManager.shouldPlay == true)
                    } else {
                        // Without a cursor nothing is rebound. The click only logs the error.
                        forest.d(IllegalStateException("Couldn't rebind. ProcedureCursor is null"))
                    }
                }
            }
        }
    }
}
