/*
 * Reports studio mode as true, then resumes the activity's procedure controller and returns true.
 */
package com.brilario.simulation

class SimulationResumeAction(val activity: SimulationActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        SimulationActivity.reportStudioMode(activity, true)
        activity.procedureController.resume()
        return true
    }
}
