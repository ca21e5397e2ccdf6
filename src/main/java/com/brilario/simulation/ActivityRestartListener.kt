/*
 * On dismissal, resets the activity's progress, marks a recreation pending, then recreates the
 * activity.
 */
package com.brilario.simulation

class ActivityRestartListener(val activity: SimulationActivity) : Dismissable {
    override fun onDismiss() {
        activity.run {
            progressTracker.reset()
            recreatePending = true
            recreate()
        }
    }
}
