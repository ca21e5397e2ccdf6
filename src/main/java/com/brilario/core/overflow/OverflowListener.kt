/*
 * Callbacks for the overflow popup's product info, share, bookmark, download-all and delete rows.
 */
package com.brilario.core.overflow

interface OverflowListener {
    fun onShare()
    fun onBookmarkToggle(bookmarkAction: BookmarkAction)
    fun onDownloadAll()
    fun onDelete()
    fun onProductInfo()
}
