/*
 * Passes a failure to the presenter as non-fatal, then shows the empty state.
 */
package com.brilario.profile.edit.subspecialty

class NonFatalErrorConsumer internal constructor(private val presenter: SubSpecialtyPresenter) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        presenter.handleError(throwable, false)
        presenter.view?.showEmptyState()
    }
}
