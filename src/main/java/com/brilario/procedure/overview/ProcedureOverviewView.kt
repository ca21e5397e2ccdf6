package com.brilario.procedure.overview

import com.brilario.core.overflow.BookmarkAction
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel

/**
 * Screen-side operations of the procedure overview that the code driving this screen calls.
 */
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
}
