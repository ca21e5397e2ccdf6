package com.brilario.simulation

import android.view.View
import timber.log.Timber

class StepNavigationClickListener(
        val presenter: SimulationPresenter,
        val type: Int
) : View.OnClickListener {

    /**
     * Type 0 exits, showing the resume tutorial on the first exit. Any other type reloads the
     * current step.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> presenter.controller.handleExit()
            else -> {
                val controller = presenter.controller
                // Replay is disabled in test mode: the control is hidden instead of reloading.
                if (controller.simulationModel.isTestMode) {
                    controller.view?.setReplayVisible(false)
                } else {
                    val forest = Timber.Forest
                    forest.d("reloadStep()")
                    // Rebind the current procedure cursor to reload the step
                    val phaseManager = controller.stepModelProvider
                    forest.d("rebind()")
                    val procedureCursor = phaseManager.procedureCursor
                    if (procedureCursor != null) {
                        // testMode is nullable here. Null counts as learn mode.
                        phaseManager.observeProcedureCursor(procedureCursor, phaseManager.testMode == true)
                    } else {
                        // Without a cursor nothing is rebound. The click only logs the error.
                        forest.d(IllegalStateException("Couldn't rebind. ProcedureCursor is null"))
                    }
                }
            }
        }
    }
}
