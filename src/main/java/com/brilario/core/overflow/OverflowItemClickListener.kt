/*
 * Turns a click into one OverflowListener call chosen by kind: 0 gives product info, 1 share and 2
 * download all, while any other value, such as 3, gives delete.
 */
package com.brilario.core.overflow

import android.view.View

class OverflowItemClickListener(private val listener: OverflowListener, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                listener.onProductInfo()
            }
            1 -> {
                listener.onShare()
            }
            2 -> {
                listener.onDownloadAll()
            }
            else -> {
                listener.onDelete()
            }
        }
    }
}
