/*
 * The contract the overview screen implements so its presenter can drive it. It covers loading,
 * content, error and empty states, header fields, the banner and cards, the phase list, phase
 * navigation, link opening and the overflow menu. Only showInfoCards and showRemoveAll have
 * default bodies; both do nothing, so implementers need not override them.
 */
package com.brilario.procedure.overview

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel

interface ProcedureOverviewView {
    fun showTitle(title: String)
    fun showSubtitle(author: String, jobTitle: String)
    fun showItem(item: ScenarioPhaseViewModel)
    fun showError(error: String)
    fun showMessage(title: String, message: String, showLogin: Boolean)
    fun showOverflowMenu(bookmarkAction: BookmarkAction)
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
    fun openLink(url: String, dialogTitle: String)
    fun onBackPressed()
    fun refresh()
    /**
     * An overload with no message, separate from showError(String) and showApiError.
     */
    fun showError()
    fun showApiError(error: ApiErrorCode)
    fun showLoadFailed()
    fun showContent()
    fun hideContent()
    fun setTitle(title: String)
    fun showBanner(banner: AssetObjectModel?, productInfoUrl: String?)
    fun setDuration(duration: Int)
    fun showCard(card: AssetObjectModel)
    fun showDownloadComplete()
    fun onRetry()
    fun showPhase(phaseId: String, position: Int, action: PhaseAction)
    fun showProgress()
    fun showPhaseList(items: ArrayList<ItemCountProvider>, isScenarioProcedure: Boolean)
    /** Opens the procedure's overview cards, or its key-instrument cards. */
    fun showInfoCards(isOverviewCarousel: Boolean) {}
    /** Offers removing every downloaded phase of the procedure ("Remove all"). */
    fun showRemoveAll() {}
}
