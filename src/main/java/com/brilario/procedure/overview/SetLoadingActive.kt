/*
 * Consumer that ignores its input and puts the presenter's view into the active, shown loading
 * state.
 */
package com.brilario.procedure.overview

import com.brilario.utils.AnimationState

import io.reactivex.functions.Consumer

internal class SetLoadingActive internal constructor(private val presenter: ProcedureOverviewPresenter) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(any: Any) {
        this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN)
    }
}
