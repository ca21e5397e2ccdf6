package com.brilario.simulation

import com.brilario.simulation.ui.result.ResultActionListener
import timber.log.Timber

class ResultsListenerAdapter(val presenter: SimulationPresenter) : ResultActionListener {

    /**
     * Closes the summary through the controller's view, and skips that when the view is null.
     * Verification is handled afterwards.
     */
    override fun onFinish() {
        with(presenter.controller) {
            Timber.d("onShowResultsFinished()")
            view?.onFinish()
            handleVerificationResult()
        }
    }

    override fun onRetry() {
        with(presenter) {
            // Summary removal starts before the retry listener is notified. The retry listener is
            // the controller's state holder, which restarts the simulation.
            onFinish()
            controller.stateHolder?.onDismiss()
        }
    }
}
