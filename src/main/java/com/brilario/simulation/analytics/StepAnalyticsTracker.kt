package com.brilario.simulation.analytics

import androidx.compose.animation.o
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.EnterLearnEvent
import com.brilario.analytics.generated.instances.EnterLearnObjectiveEvent
import com.brilario.analytics.generated.instances.EnterLearnStepEvent
import com.brilario.analytics.generated.instances.ExitLearnEvent
import com.brilario.analytics.generated.instances.ExitLearnObjectiveEvent
import com.brilario.analytics.generated.instances.ExitLearnStepEvent
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

class StepAnalyticsTracker(val analyticsManager: AnalyticsManager) : AnalyticsTracker() {

    /**
     * Called for each valid step. It sends exit events for the previous step and enter events for
     * this one, and keeps the start times used for durations.
     */
    override fun trackStep(stepData: AnalyticsStepData) {
        //this method will trigger events at every valid step end
        //todo check when this is called with LAST_STEP to send
        if (currentStep == null) {
            //only in the case of first of the phase, this is null. since this doesn't follow
            //an existing step
            currentStep = stepData
            // One timestamp for all three, so the durations of the first step, objective and phase
            // share a start.
            val now = System.currentTimeMillis()
            objectiveStartMillis = now
            phaseStartMillis = now
            stepStartMillis = now
            // First step of a phase: phase enter, objective enter and step enter events, in that
            // order.
            sendStepEntered(stepData)
            sendStepStarted(stepData)
            sendStepSummary(stepData)
        } else {
            when {
                //kind of a stop-gap. don't know if this is correct, but this is not
                    //expected to happen
                    currentStep?.simStepId == stepData.simStepId -> {
                        // On a repeated step id this is only logged. No events are sent, and the
                        // timings and current step stay as they were.
                        EventLogger.crashlytics?.let {
                            o.recordException("based on the step id, same step received. " +
                                    "should not have happened", it)
                        }
                        EventLogger.logMessage("based on the step id, same step received. " +
                                "should not have happened", false)
                        Timber.e("based on the step id, same step received. " +
                                "should not have happened")
                    }
                    else -> {
                        // The previous step always ends first, timed from stepStartMillis. When
                        // its objectiveId is -1, only an objective enter follows, with no
                        // objective end.
                        sendStepTiming(currentStep!!)

                        //since we are not supposed to hit this case until we see a new objective is this
                        //is the first objective, we want to wait until we see a new objective.
                        if (currentStep?.analyticsModel?.objectiveId == -1) {
                            //first time when this has occurred. will definitely be a different
                            // objectiveId
                            objectiveStartMillis = System.currentTimeMillis()
                            sendStepStarted(stepData)

                        } else {
                            //current step exists and the objectiveId has changed. 'End objective' event
                            //for the old objective should be fired.
                            if (currentStep?.analyticsModel?.objectiveId != stepData.analyticsModel.objectiveId) {
                                // Objective changed: the old objective closes, timed from
                                // objectiveStartMillis, before any phase exit.
                                sendStepEnd(currentStep)

                                // Phase changed: a completed phase exit is sent, then the phase
                                // timer restarts and a new phase enter follows.
                                if (currentStep?.simPhaseUuid != stepData.simPhaseUuid) {
                                    //If the previous step data is from a different phase. So send the append
                                    //phase exit event and reinit the phase duration.
                                    sendSimulationExit(currentStep, true)
                                    // Reset only after the exit event, which measured from the old
                                    // phaseStartMillis.
                                    phaseStartMillis = System.currentTimeMillis()
                                    sendStepEntered(stepData)
                                }

                                // Restart only after sendStepEnd has used the old objective start.
                                objectiveStartMillis = System.currentTimeMillis()
                                sendStepStarted(stepData)
                            }
                        }

                        // Updated for every new step, whether or not the objective changed, and
                        // the next call compares against it.
                        currentStep = stepData
                        // Restart only after sendStepTiming has measured the previous step.
                        stepStartMillis = System.currentTimeMillis()
                        sendStepSummary(stepData)
                    }

            }
        }
    }

    /**
     * Closes the current step, objective and phase in that order. reachedEnd only sets the
     * completion flag of the phase exit. currentStep is not cleared, so a second call sends these
     * events again.
     */
    override fun trackExit(reachedEnd: Boolean) {
        if (currentStep == null) {
            //step data is null, so we should not do anything. This could happen when the the
            //simulator is closed before the phase is loaded.
            return
        }
        Timber.d("simulation exit, Learn mode. Reached end? $reachedEnd\"")
        if (reachedEnd) {
            sendStepTiming(currentStep)
            sendStepEnd(currentStep)
            sendSimulationExit(currentStep, true)
        } else {
            sendStepTiming(currentStep)
            sendStepEnd(currentStep)
            sendSimulationExit(currentStep, false)
        }
    }

    /**
     * Objective exit event. A null step or simUuid gives empty strings.
     */
    fun sendStepEnd(stepData: AnalyticsStepData?) {
        val simUuidInt = simUuid ?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveId)
        val objectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveOrder)
        // E.g. an objective started at 10000 ms with now at 12500 ms gives a duration of 2500 ms.
        val duration = HtmlStringUtils.toStringOrEmpty(System.currentTimeMillis() - objectiveStartMillis)

        val exitEvent = ExitLearnObjectiveEvent( simUuidInt, simPhaseId, simObjectiveId, objectiveOrder, duration)
        analyticsManager.track(exitEvent)
    }

    /**
     * Phase exit event carrying the ids of the last step. Its duration is the time since
     * phaseStartMillis.
     */
    fun sendSimulationExit(stepData: AnalyticsStepData?, reachedEnd: Boolean) {
        val simUuidInt = simUuid ?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveId)
        val objectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveOrder)
        val stepId = HtmlStringUtils.toStringOrEmpty(stepData?.simStepId)
        val stepOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simStepOrder)
        val isCompleted = HtmlStringUtils.toStringOrEmpty(reachedEnd)
        val duration = HtmlStringUtils.toStringOrEmpty(System.currentTimeMillis() - phaseStartMillis)

        val exitEvent = ExitLearnEvent(simUuidInt, simPhaseId, simObjectiveId, objectiveOrder, stepId, stepOrder, isCompleted, duration)
        analyticsManager.track(exitEvent)
    }

    /**
     * Step exit event. Objective id and order come from the step fields, not from analyticsModel,
     * and the duration is the time since stepStartMillis.
     */
    fun sendStepTiming(stepData: AnalyticsStepData?) {
        val simUuidInt = simUuid?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.simObjectiveId)
        val objectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simObjectiveOrder)
        val simStepId = HtmlStringUtils.toStringOrEmpty(stepData?.simStepId)
        val stepOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simStepOrder)
        val duration = HtmlStringUtils.toStringOrEmpty(System.currentTimeMillis() - stepStartMillis)

        val exitEvent = ExitLearnStepEvent(simUuidInt, simPhaseId, simObjectiveId, objectiveOrder, simStepId, stepOrder, duration)
        analyticsManager.track(exitEvent)

    }

    /**
     * Objective enter event, with its ids taken from analyticsModel.
     */
    fun sendStepStarted(stepData: AnalyticsStepData?) {
        val simUuidInt = simUuid ?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveId)
        val objectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveOrder)

        val objectiveEnteredEvent = EnterLearnObjectiveEvent(simUuidInt, simPhaseId, simObjectiveId, objectiveOrder)

        analyticsManager.track(objectiveEnteredEvent)
    }

    /**
     * Phase-level enter event, sent only on the first step and on a phase change.
     */
    fun sendStepEntered(stepData: AnalyticsStepData?) {
        val simUuidInt = simUuid ?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveId)
        val objectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.analyticsModel?.objectiveOrder)
        val stepId = HtmlStringUtils.toStringOrEmpty(stepData?.simStepId)
        val stepOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simStepOrder)

        val stepEnteredEvent = EnterLearnEvent(simUuidInt, simPhaseId, simObjectiveId, objectiveOrder, stepId, stepOrder)

        analyticsManager.track(stepEnteredEvent)
    }

    /**
     * Step enter event, sent for every newly accepted step.
     */
    fun sendStepSummary(stepData: AnalyticsStepData?) {
        val simUuidInt = simUuid ?: ""
        val simPhaseId = stepData?.simPhaseUuid ?: ""
        val simObjectiveId = HtmlStringUtils.toStringOrEmpty(stepData?.simObjectiveId)
        val simObjectiveOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simObjectiveOrder)
        val simStepId = HtmlStringUtils.toStringOrEmpty(stepData?.simStepId)
        val simStepOrder = HtmlStringUtils.toStringOrEmpty(stepData?.simStepOrder)

        val stepSummaryEvent = EnterLearnStepEvent(simUuidInt, simPhaseId, simObjectiveId, simObjectiveOrder, simStepId, simStepOrder)

        analyticsManager.track(stepSummaryEvent)

    }
}
