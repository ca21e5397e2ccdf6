/*
 * Advances the presenter to the next step and reports the action as handled.
 */
package com.brilario.simulation

class SimulationRefreshAction(val presenter: SimulationPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        presenter.onSwipeNext()
        return true
    }
}
