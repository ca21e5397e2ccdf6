/*
 * Adapts a no-argument lambda to View.OnClickListener, running it on every click whatever
 * actionType holds, which defaults to ON_CLICK (0).
 */
package com.brilario.core.extensions

import android.view.View

class ClickActionListener(
    private val action: () -> Unit,
    private val actionType: Int = 0
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            ON_CLICK -> {
                action()
            }

            ON_REWIND_CLICK -> {
                action()
            }

            else -> {
                action()
            }
        }
    }

    private companion object {
        const val ON_CLICK = 0
        const val ON_REWIND_CLICK = 1
    }
}
