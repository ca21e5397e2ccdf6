/*
 * Sends a click to OverflowListener: kind 0 shares, and every other kind, such as 1, deletes.
 */
package com.brilario.core.overflow

import android.view.View

class OverflowTertiaryClickListener(private val listener: OverflowListener, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                listener.onShare()
            }
            else -> {
                listener.onDelete()
            }
        }
    }
}
