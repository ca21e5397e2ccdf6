/*
 * Logs a step-data error, then hides the player when the presenter has a view attached.
 */
package com.brilario.simulation

import timber.log.Timber

class StepDataErrorConsumer(val presenter: SimulationController) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.also {
            it.d("step data error consumer")
            it.d(error)
        }
        presenter.view?.hidePlayer()
    }
}
