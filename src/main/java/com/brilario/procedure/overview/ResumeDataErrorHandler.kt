/*
 * Error consumer for fetching resume data: it hides the loading indicator, logs the error, then
 * shows the no-internet message.
 */
package com.brilario.procedure.overview

import com.brilario.utils.AnimationState

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class ResumeDataErrorHandler internal constructor(private val presenter: ProcedureOverviewPresenter) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN)
        // Expects a Throwable; the cast fails for any other value, after the loading state is
        // already hidden.
        Timber.e(throwable as Throwable, "error on getResumeData(): ")
        presenter.view.displayNoInternetErrorMessage()
    }
}
