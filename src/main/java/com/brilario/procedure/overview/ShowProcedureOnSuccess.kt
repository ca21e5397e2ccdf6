/*
 * Success consumer that opens the procedure for the stored uuid only when the emitted flag is
 * true.
 */
package com.brilario.procedure.overview

import io.reactivex.functions.Consumer

internal class ShowProcedureOnSuccess(private val presenter: ProcedureOverviewPresenter,
                                      private val uuid: String) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(stateRequired: Any) {
        // The value must be a Boolean; false leaves the view unchanged.
        val showNewWarnings = stateRequired as Boolean
        if (showNewWarnings) {
            presenter.showProcedure(this.uuid)
        }
    }
}
