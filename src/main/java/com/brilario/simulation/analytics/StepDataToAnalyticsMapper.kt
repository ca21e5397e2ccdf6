/*
 * Flattens a StepData into an AnalyticsStepData for the trackers.
 */
package com.brilario.simulation.analytics

import com.brilario.simulation.data.StepData

object StepDataToAnalyticsMapper : (StepData) -> AnalyticsStepData {

    override fun invoke(stepData: StepData): AnalyticsStepData {
        // The completable flag is true only when widgets is non-null and non-empty and its first
        // widget is interactive; otherwise it is false.
        return AnalyticsStepData(stepData.state,
                stepData.phase.uuid,
                stepData.objective.id,
                stepData.objective.order,
                stepData.simStep.stepId,
                stepData.simStep.serverOrder,
                stepData.widgets?.getOrNull(0)?.isInteractive() ?: false,
                stepData.analyticsModel)
    }

}
