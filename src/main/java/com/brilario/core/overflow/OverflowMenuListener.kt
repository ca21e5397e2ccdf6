/*
 * Receives the overflow menu's events. Only onOverviewClicked and onProductInfoClicked have empty
 * default bodies, so implementers may skip those two; every other callback must be implemented.
 */
package com.brilario.core.overflow

import com.brilario.core.views.LabeledIconView

/**
 * OverflowMenu.dismissPopup calls onDismissed only after the popup is dismissed.
 */
interface OverflowMenuListener {
    fun onOverviewClicked() {}
    fun onInstrumentsClicked()
    fun onTestClicked()
    fun onCertificatesClicked()
    fun onProductInfoClicked() {}
    fun onDeleteClicked()
    fun onBookmarkClicked()
    fun onDownloadAllClicked()
    fun onMoreClicked(view: LabeledIconView?)
    fun onDismissed()
    fun onOverflowAction(action: BookmarkAction)
}
