/*
 * On gesture start, asks the callbacks for help and returns true even without callbacks.
 */
package com.brilario.simulation.ui.widgets.flipbook

import com.brilario.simulation.ui.widgets.WidgetCallbacks

class OnGestureStartListener(private val callback: WidgetCallbacks?) : () -> Boolean {
    override fun invoke(): Boolean {
        callback?.onHelpRequested()
        return true
    }
}
