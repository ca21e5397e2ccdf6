/*
 * On gesture end, asks the callbacks to reset the simulation and returns true even without
 * callbacks.
 */
package com.brilario.simulation.ui.widgets.flipbook

import com.brilario.simulation.ui.widgets.WidgetCallbacks

class OnGestureEndListener(private val callback: WidgetCallbacks?) : () -> Boolean {
    override fun invoke(): Boolean {
        callback?.onSimulationReset()
        return true
    }

}
