/*
 * Base for analytics trackers, holding the simulation UUID, the current step, millisecond start
 * times for step, phase and objective, and a subscription; subclasses implement step and exit
 * tracking.
 */
package com.brilario.simulation.analytics

import io.reactivex.disposables.Disposable

abstract class AnalyticsTracker {

    var simUuid: String? = null
    var currentStep: AnalyticsStepData? = null
    var stepStartMillis = 0L
    var phaseStartMillis = 0L
    var objectiveStartMillis = 0L
    var subscription: Disposable? = null

    abstract fun trackStep(stepData: AnalyticsStepData)

    abstract fun trackExit(reachedEnd: Boolean)

    open fun onStepProgress(correctAnswerId: String?, selectedAnswerId: String?, correct: Boolean) {
    }

    open fun onObjectiveChanged(objectiveOrder: Int) {
    }
}
