/*
 * Adapts OverflowListener callbacks from the popup rows to the presenter OverflowMenu, mostly by
 * forwarding to its optional listener or closing the popup.
 */
package com.brilario.core.overflow

internal class OverflowPresenterAdapter(private val presenter: OverflowMenu) : OverflowListener {
    override fun onDelete() {
        presenter.listener?.onBookmarkClicked()
    }

    override fun onProductInfo() {
        presenter.listener?.onDeleteClicked()
    }

    override fun onShare() {
        presenter.popup?.dismiss()
        presenter.listener?.onMoreClicked(presenter.moreView)
    }

    /**
     * Stores the new bookmark flag in buttonInfo (it stays null if it was null) so the next
     * opening shows it. After reporting the action, the popup is dismissed 350 ms later.
     */
    override fun onBookmarkToggle(bookmarkAction: BookmarkAction) {
        presenter.buttonInfo =
            presenter.buttonInfo?.copy(isBookmarked = bookmarkAction == BookmarkAction.ADD_BOOKMARK)
        presenter.listener?.onOverflowAction(bookmarkAction)
        presenter.mainHandler.postDelayed({ presenter.dismissPopup() }, 350L)
    }

    override fun onDownloadAll() {
        presenter.dismissPopup()
    }
}
