/*
 * On a failed name save, enables the save button and shows the no-connection view.
 */
package com.brilario.procedure.miniOnboarding.name

class ErrorCallback(private val presenter: NamePresenter) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.view?.setSaveButtonEnabled(true)
        presenter.view?.showNoConnection()
    }
}
