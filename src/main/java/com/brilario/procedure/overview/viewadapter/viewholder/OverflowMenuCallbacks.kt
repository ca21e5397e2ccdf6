package com.brilario.procedure.overview.viewadapter.viewholder

import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.overflow.OverflowMenuListener
import com.brilario.core.views.LabeledIconView
import com.brilario.procedure.overview.ProcedureOverviewView

/**
 * Routes overflow menu events to the overview. Bookmark clicks do nothing; download all asks for the
 * procedure's access requirements first, like a phase download; once it reads "Remove all" it offers removing them.
 */
class OverflowMenuCallbacks(private val overview: ProcedureOverviewView, private val holder: ProcedureOverviewViewHolder) : OverflowMenuListener {
    override fun onOverviewClicked() {
        overview.showInfoCards(true)
    }

    override fun onBookmarkClicked() {
    }

    override fun onInstrumentsClicked() {
        overview.showInfoCards(false)
    }

    override fun onOverflowAction(bookmarkAction: BookmarkAction) {
        overview.showOverflowMenu(bookmarkAction)
    }

    override fun onCertificatesClicked() {
        overview.showEmptyState()
    }

    override fun onTestClicked() {
        overview.refresh()
    }

    override fun onMoreClicked(tiled: LabeledIconView?) {
        // No phase named: the procedure itself is shared.
        overview.openLink("", holder.model?.procedureId ?: "")
    }

    override fun onDownloadAllClicked() {
        if (holder.binding.downloadAll.isSelected) return overview.showRemoveAll()
        overview.showPhase("", holder.bindingAdapterPosition, com.brilario.domain.library.model.PhaseAction.DOWNLOAD_ALL)
    }

    /**
     * Dismissing the menu triggers back handling on the overview.
     */
    override fun onDismissed() {
        overview.onBackPressed()
    }

    override fun onDeleteClicked() {
        // Passes an empty string when the holder has no model.
        overview.showError(holder.model?.productInfoUrl ?: "")
    }
}
