/*
 * Handles a failed bookmark action: a failed add hides the content, a failed remove shows the
 * empty state, and the loading indicator is always hidden.
 */
package com.brilario.procedure.overview

import com.brilario.core.overflow.BookmarkAction

class OverflowActionHandler(
  private val overflowAction: BookmarkAction,
  private val presenter: ProcedureOverviewPresenter
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    when (overflowAction) {
      BookmarkAction.ADD_BOOKMARK -> presenter.view?.hideContent()
      BookmarkAction.REMOVE_BOOKMARK -> presenter.view?.showEmptyState()
      else -> Unit
    }
    presenter.view?.hideLoading()
  }
}
