/*
 * Turns the sequence of steps in a summative test session into enter/exit analytics events at
 * three levels: the assessment events built by sendStepStart/sendStepEnd, the objective events
 * built by sendStepProgress/sendObjectiveEvent, and the per-step events. trackStep compares each
 * incoming step with the held currentStep to decide which levels were entered or left, then stores
 * the new step. Three timestamps inherited from AnalyticsTracker (phase, objective and step start)
 * are reset as levels are entered, and each exit event reports the elapsed time of its level.
 * onObjectiveChanged and trackExit close the session, and onStepProgress reports answers against
 * the held step.
 */
package com.brilario.simulation.analytics

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.EnterSummativeAssessmentEvent
import com.brilario.analytics.generated.instances.EnterSummativeObjectiveEvent
import com.brilario.analytics.generated.instances.EnterSummativeStepEvent
import com.brilario.analytics.generated.instances.ExitSummativeAssessmentEvent
import com.brilario.analytics.generated.instances.ExitSummativeObjectiveEvent
import com.brilario.analytics.generated.instances.ExitSummativeStepEvent
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

internal class StepAnalyticsReporter(
    private val analyticsManager: AnalyticsManager
) : AnalyticsTracker() {

    /**
     * Closes the held objective and the assessment with the given score, then clears currentStep
     * so the next trackStep takes the first-step path and restarts all three timers.
     */
    override fun onObjectiveChanged(objectiveTestScore: Int) {
        sendObjectiveEvent(currentStep)
        sendStepEnd(currentStep, objectiveTestScore, true)
        currentStep = null
    }

    override fun trackStep(stepData: AnalyticsStepData) {
        // First step since start or since the last objective change: all three levels are entered
        // and share one start time.
        if (currentStep == null) {
            this.currentStep = stepData
            stepStartMillis = System.currentTimeMillis()
            phaseStartMillis = stepStartMillis
            objectiveStartMillis = stepStartMillis
            sendStepStart(stepData)
            sendStepProgress(stepData)
            sendStepCompleted(stepData)
        } else {
            // A repeated step id is reported to crash logging and Logcat and otherwise ignored,
            // leaving state and timers unchanged.
            if (currentStep!!.simStepId == stepData.simStepId) {
                val errorMessage = "based on the step id, same step received. should not have happened"
                EventLogger.crashlytics?.recordException(RuntimeException(errorMessage))
                EventLogger.logMessage(errorMessage, false)
                Timber.e(errorMessage)
                return
            }
            // An objectiveId of -1 (the value AnalyticsModel.EMPTY carries) means no objective was
            // open, so a new one is entered without first sending an objective exit.
            if (currentStep!!.analyticsModel.objectiveId == -1) {
                objectiveStartMillis = System.currentTimeMillis()
                sendStepProgress(stepData)
            } else if (currentStep!!.analyticsModel.objectiveId != stepData.analyticsModel.objectiveId) {
                //different objective handling
                sendObjectiveEvent(currentStep)
                // The phase is compared only inside the objective-change branch, so a phase change
                // that keeps the same objective id sends no assessment enter and keeps the old
                // phase timer.
                if (currentStep!!.simPhaseUuid != stepData.simPhaseUuid) {
                    phaseStartMillis = System.currentTimeMillis()
                    sendStepStart(stepData)
                }
                objectiveStartMillis = System.currentTimeMillis()
                sendStepProgress(stepData)
            }
            // Every non-duplicate step replaces currentStep and restarts the step timer, even when
            // the objective is unchanged.
            currentStep = stepData
            stepStartMillis = System.currentTimeMillis()
            sendStepCompleted(stepData)
        }
    }

    /**
     * Duration comes from stepStartMillis, for example a step stored at 10000 ms and answered at
     * 14500 ms reports "4500"; null answer ids are passed through toStringOrEmpty.
     */
    override fun onStepProgress(correctAnswerId: String?, selectedAnswerId: String?, correct: Boolean) {
        analyticsManager.track(ExitSummativeStepEvent(
                simUuid.orEmpty(),
                currentStep?.simPhaseUuid.orEmpty(),
                currentStep?.simObjectiveId.toStringOrEmpty(),
                currentStep?.simObjectiveOrder.toStringOrEmpty(),
                currentStep?.simStepId.toStringOrEmpty(),
                currentStep?.simStepOrder.toStringOrEmpty(),
                (System.currentTimeMillis() - stepStartMillis).toStringOrEmpty(),
                correctAnswerId.toStringOrEmpty(),
                selectedAnswerId.toStringOrEmpty(),
                correct
        ))
    }

    /**
     * Does nothing when no step is held, for example right after onObjectiveChanged; otherwise the
     * assessment closes with a score of 0.
     */
    override fun trackExit(completed: Boolean) {
        currentStep?.let {
            Timber.d("simulation exit, Test mode. Reached end? $completed\"")
            sendStepEnd(it, 0, completed)
        }
    }

    /**
     * The duration runs from phaseStartMillis, which is reset only on the first step or on an
     * objective change with a new phase uuid.
     */
    private fun sendStepEnd(stepData: AnalyticsStepData?, testScore: Int, completed: Boolean) {
        analyticsManager.track(ExitSummativeAssessmentEvent(
                simUuid.orEmpty(),
                stepData?.simPhaseUuid.orEmpty(),
                stepData?.simObjectiveId.toStringOrEmpty(),
                stepData?.simObjectiveOrder.toStringOrEmpty(),
                stepData?.simStepId.toStringOrEmpty(),
                stepData?.simStepOrder.toStringOrEmpty(),
                testScore.toStringOrEmpty(),
                completed.toStringOrEmpty(),
                (System.currentTimeMillis() - phaseStartMillis).toStringOrEmpty()
        ))
    }

    /**
     * Objective fields come from analyticsModel, while the assessment and step events use the
     * simObjective fields of the step.
     */
    private fun sendObjectiveEvent(stepData: AnalyticsStepData?) {
        analyticsManager.track(ExitSummativeObjectiveEvent(
                simUuid.orEmpty(),
                stepData?.simPhaseUuid.orEmpty(),
                stepData?.analyticsModel?.objectiveId.toStringOrEmpty(),
                stepData?.analyticsModel?.objectiveOrder.toStringOrEmpty(),
                (System.currentTimeMillis() - objectiveStartMillis).toStringOrEmpty()
        ))
    }

    private fun sendStepStart(stepData: AnalyticsStepData?) {
        analyticsManager.track(EnterSummativeAssessmentEvent(
                simUuid.orEmpty(),
                stepData?.simPhaseUuid.orEmpty(),
                stepData?.simObjectiveId.toStringOrEmpty(),
                stepData?.simObjectiveOrder.toStringOrEmpty(),
                stepData?.simStepId.toStringOrEmpty(),
                stepData?.simStepOrder.toStringOrEmpty()
        ))
    }

    private fun sendStepProgress(stepData: AnalyticsStepData?) {
        analyticsManager.track(EnterSummativeObjectiveEvent(
                simUuid.orEmpty(),
                stepData?.simPhaseUuid.orEmpty(),
                stepData?.analyticsModel?.objectiveId.toStringOrEmpty(),
                stepData?.analyticsModel?.objectiveOrder.toStringOrEmpty()
        ))
    }

    private fun sendStepCompleted(stepData: AnalyticsStepData?) {
        // A null step still sends an event with empty fields; a non-null step is skipped when its
        // first widget is not completable.
        if (stepData != null && stepData.firstWidgetIsCompletable.not()) return

        analyticsManager.track(EnterSummativeStepEvent(
                simUuid.orEmpty(),
                stepData?.simPhaseUuid.orEmpty(),
                stepData?.simObjectiveId.toStringOrEmpty(),
                stepData?.simObjectiveOrder.toStringOrEmpty(),
                stepData?.simStepId.toStringOrEmpty(),
                stepData?.simStepOrder.toStringOrEmpty()
        ))
    }

}
