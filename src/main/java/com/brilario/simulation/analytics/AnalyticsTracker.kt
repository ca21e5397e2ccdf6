package com.brilario.simulation.analytics

import io.reactivex.internal.observers.k

/**
 * Base for step analytics. It holds the current step and the phase, objective and step start times
 * used for durations.
 */
abstract class AnalyticsTracker {

    var simUuid: String? = null
    var currentStep: AnalyticsStepData? = null
    var stepStartMillis = 0L
    var phaseStartMillis = 0L
    var objectiveStartMillis = 0L
    var subscription: k? = null

    abstract fun trackStep(stepData: AnalyticsStepData)

    abstract fun trackExit(reachedEnd: Boolean)

    /**
     * These hooks do nothing by default, and subclasses override them as needed.
     */
    open fun onStepProgress(simUuid: String, phaseUuid: String, isCompleted: Boolean) {
    }

    open fun onObjectiveChanged(objectiveOrder: Int) {
    }
}
