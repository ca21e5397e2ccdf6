/*
 * Consumer that ignores the value it receives, shows the no-internet message and hides the loading
 * indicator entirely.
 */
package com.brilario.procedure.overview

import com.brilario.utils.AnimationState

import io.reactivex.functions.Consumer

internal class NoInternetErrorHandler internal constructor(private val presenter: ProcedureOverviewPresenter) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(obj: Any) {
        presenter.view.displayNoInternetErrorMessage()
        presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN)
    }
}
