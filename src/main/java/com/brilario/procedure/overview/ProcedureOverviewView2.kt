/*
 * Declares the calls a procedure overview screen must support: showing cards, images and phase
 * lists, download prompts, progress and completion, loading, empty and error states, deep links
 * and closing. Its implementations are not shown here, so when each call is made is set by its
 * callers.
 */
package com.brilario.procedure.overview

import com.brilario.core.api.ApiErrorCode
import com.brilario.cpd.progress.ProcedureProgressModel
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction

internal interface ProcedureOverviewView2 {

    fun showCard(card: AssetObjectModel)

    fun showCardImage(card: AssetObjectModel, url: String)

    fun showPhaseList(phases: ArrayList<AssetObjectModel>, hasMorePhases: Boolean)

    fun showPhase(phaseId: String, position: Int, action: PhaseAction)

    fun showDownloadPrompt()

    fun showDownloadComplete()

    fun showError()

    fun showApiError(error: ApiErrorCode)

    fun showNoInternet()

    fun showProgress()

    fun hideLoading()

    fun showEmptyState()

    fun hideContent()

    fun updateProgress(progressModel: ProcedureProgressModel)

    fun closeScreen()

    fun onRetry()

    fun openDeepLink(uuid: String)

    /**
     * The value is an integer; this contract sets no range for it.
     */
    fun setDownloadProgress(progress: Int)

}
