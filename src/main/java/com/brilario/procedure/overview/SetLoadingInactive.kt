/*
 * Consumer that ignores its input and sets loading to inactive but still shown, unlike the error
 * handlers, which hide it.
 */
package com.brilario.procedure.overview

import com.brilario.utils.AnimationState

import io.reactivex.functions.Consumer

internal class SetLoadingInactive internal constructor(private val presenter: ProcedureOverviewPresenter) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(data: Any) {
        this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN)
    }
}
