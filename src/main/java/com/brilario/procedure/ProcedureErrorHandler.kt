/*
 * Handles a failed requirements load. When online, it shows the mapped API error and stops. When
 * offline, it routes by launch mode as if there were no requirements, and passes true to
 * loadPhaseData. DOWNLOAD_PHASE has no branch of its own here, so it falls through to the
 * deep-link check or loadPhaseData.
 */
package com.brilario.procedure

import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.procedure.ProcedureAppModel

class ProcedureErrorHandler(

    private val launchMode: PhaseAction,
    private val procedure: ProcedureAppModel,
    private val presenter: ProcedurePresenter
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {

        if (presenter.isOnline) {
            presenter.view?.showApiError(ResponseHandler.errorFromThrowable(throwable))
        } else {
            when {
                launchMode == PhaseAction.DOWNLOAD_ALL -> presenter.downloadAll()
                launchMode == PhaseAction.OVERVIEW -> presenter.showPhaseList(procedure.uuid, true)
                launchMode == PhaseAction.INSTRUMENTS -> presenter.showPhaseList(procedure.uuid, false)
                procedure.isOpeningDeepLink -> presenter.openProcedure(procedure, launchMode)
                else -> presenter.loadPhaseData(procedure, launchMode, true)
            }
        }
    }
}
