/*
 * Error consumer that logs the Throwable, shows the no-internet message and still opens the
 * procedure for the stored uuid.
 */
package com.brilario.procedure.overview

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class ShowProcedureOnError(private val presenter: ProcedureOverviewPresenter,
                                    private val uuid: String) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(`object`: Any) {
        Timber.e(`object` as Throwable)
        presenter.view.displayNoInternetErrorMessage()
        // Reached even after the error, so the procedure is shown despite the failure.
        presenter.showProcedure(uuid)
    }
}
