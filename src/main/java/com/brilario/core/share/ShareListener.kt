/*
 * Callback interface for share actions: choosing an item id, copying a link, or closing.
 */
package com.brilario.core.share

interface ShareListener {
    fun onShareSelected(itemId: Long)
    fun onCopyLink()
    fun onClose()
}
