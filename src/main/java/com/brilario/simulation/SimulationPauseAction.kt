/*
 * Pauses the activity's procedure controller after reporting studio mode as false, returning true.
 */
package com.brilario.simulation

class SimulationPauseAction(val activity: SimulationActivity) : () -> Boolean  {
    override fun invoke(): Boolean {
        SimulationActivity.reportStudioMode(activity, false)
        activity.procedureController.pause()
        return true
    }
}
