/*
 * Filters step data by state, passing only VALID and VALID_LAST_STEP_OF_OBJECTIVE steps to the
 * tracker's trackStep; every other state is only logged.
 */
package com.brilario.simulation.analytics

import com.brilario.simulation.phase.StepState
import timber.log.Timber

class AnalyticsStepStateHandler(val tracker: AnalyticsTracker) : (AnalyticsStepData) -> Unit {

    override fun invoke(stepData: AnalyticsStepData) {
        Timber.d("step data state: %s", stepData.state)
        when (stepData.state) {
            StepState.VALID_LAST_STEP_OF_OBJECTIVE, StepState.VALID -> tracker.trackStep(stepData)
            else -> {
            }
        }
    }
}
