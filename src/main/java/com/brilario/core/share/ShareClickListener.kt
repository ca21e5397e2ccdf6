/*
 * Click handler that reports its fixed item id to a ShareListener, then dismisses the given share
 * popup.
 */
package com.brilario.core.share

import android.view.View

class ShareClickListener(
    private val listener: ShareListener,
    private val itemId: Long,
    private val popup: SharePopupWindow
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onShareSelected(itemId)
        popup.dismiss()
    }
}
