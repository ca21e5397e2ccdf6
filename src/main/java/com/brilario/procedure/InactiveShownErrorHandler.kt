/*
 * Ignores both arguments and always marks the view's active state as inactive-shown.
 */
package com.brilario.procedure

import arrow.core.Option
import com.brilario.core.utils.VisibilityState

class InactiveShownErrorHandler(

    private val presenter: ProcedurePresenter
) : (Option<*>?, Throwable?) -> Unit {

    override fun invoke(option: Option<*>?, throwable: Throwable?) {
        presenter.view?.showActiveState(VisibilityState.INACTIVE_SHOWN)
    }
}
