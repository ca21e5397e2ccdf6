/*
 * Sends a click to OverflowListener: kind 0 opens product info, and every other kind, such as 1,
 * downloads all.
 */
package com.brilario.core.overflow

import android.view.View

class OverflowSecondaryClickListener(private val listener: OverflowListener, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                listener.onProductInfo()
            }
            else -> {
                listener.onDownloadAll()
            }
        }
    }
}
