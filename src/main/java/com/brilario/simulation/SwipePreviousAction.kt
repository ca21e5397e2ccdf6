/*
 * Moves the procedure to the previous step on swipe, unless a video is playing.
 */
package com.brilario.simulation

import timber.log.Timber

class SwipePreviousAction(val presenter: SimulationPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        with(Timber.Forest) {
            d("onSwipePrevious")
            // While a video plays, the swipe is only logged, yet it is still reported as handled.
            if (presenter.stepVisuals.isPlayingVideo()) {
                d("> playing video")
            } else {
                presenter.controller.procedureController.moveToPreviousStep()
            }
        }
        return true
    }
}
