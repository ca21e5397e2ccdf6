/*
 * Turns the stream of simulation steps in test mode into summative analytics events that enter and
 * exit the assessment, its objectives and its steps. bind subscribes and passes only valid steps
 * to onNewStep. onNewStep keeps the last accepted step and the start timestamps as shared state.
 * The first valid step opens the assessment, its objective and its step together. Later steps
 * close and reopen the objective when its id changes. simulationExit sends nothing until a step
 * has been stored, and then closes the assessment using that step.
 */
package com.brilario.simulation.analytics

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.EnterSummativeAssessmentEvent
import com.brilario.analytics.generated.instances.ExitSummativeAssessmentEvent
import com.brilario.analytics.generated.instances.EnterSummativeObjectiveEvent
import com.brilario.analytics.generated.instances.ExitSummativeObjectiveEvent
import com.brilario.analytics.generated.instances.EnterSummativeStepEvent
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.simulation.data.StepData
import com.brilario.simulation.phase.StepState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class AnalyticsTestBinder(val procedureSimulationModel: ProcedureSimulationModel) :
    AnalyticsBinder {
    val analyticsManager = AnalyticsManager
    /**
     * Stays null until the first valid step arrives, and onNewStep uses that null to tell whether
     * the assessment has been entered yet.
     */
    var previousStepData: StepData? = null
    var stepStartTime = 0L
    /**
     * Set only on the first step, so the exit-assessment duration covers the whole run.
     */
    private var phaseStartTime = 0L
    /**
     * Reset each time an objective is entered, so the exit-objective duration covers one
     * objective.
     */
    private var objectiveStartTime = 0L

    override fun bind(stepObservable: Observable<StepData>): Disposable {

            return stepObservable.subscribe { stepData ->
                Timber.w("step data state: ${stepData.state}")
                // Only VALID and VALID_LAST_STEP_OF_OBJECTIVE steps count as a new step; every other
                // state is dropped without an event.
                when (stepData.state) {
                    StepState.VALID, StepState.VALID_LAST_STEP_OF_OBJECTIVE -> {
                        onNewStep(stepData)
                    }
                    else -> {
                        //Ignore
                    }
                }
            }
        }

    override fun simulationExit(reachedEnd: Boolean) {
        // No stored step means no assessment was entered, so no exit event is sent. exitValue is
        // always 0 on this path.
        val previousStepData = this.previousStepData ?: return
        Timber.w("simulation exit, Test mode. Reached end? $reachedEnd\"")
        logExitAssessment(previousStepData, 0, reachedEnd)
    }

    /**
     * Every nullable field is turned into a string, and a null becomes "null" through Kotlin's
     * Any?.toString(). The duration is now minus phaseStartTime, so a start at 1000 and an exit at
     * 61000 sends "60000".
     */
    fun logExitAssessment(data: StepData?, exitValue: Int, reachedEnd: Boolean) {
        this.analyticsManager.track(
            ExitSummativeAssessmentEvent(
                procedureSimulationModel.uuid,
                data?.phase?.uuid,
                data?.objective?.id.toString(),
                data?.objective?.order.toString(),
                data?.simStep?.stepId.toString(),
                data?.simStep?.serverOrder.toString(),
                exitValue.toString(),
                reachedEnd.toString(),
                (System.currentTimeMillis() - phaseStartTime).toString(),
            )
        )
    }

    /**
     * Objective events take their id and order from analyticsModel, while the step and assessment
     * events take them from objective.
     */
    private fun logNewAssesmentObjective(data: StepData?) {
        this.analyticsManager.track(
            EnterSummativeObjectiveEvent(
                this.procedureSimulationModel.uuid,
                data?.phase?.uuid, data?.analyticsModel?.objectiveId.toString(),
                data?.analyticsModel?.objectiveOrder.toString()

            )
        )
    }

    /**
     * Callers must log this before resetting objectiveStartTime, otherwise the duration would
     * measure the next objective instead.
     */
    fun logExitAssesmentObjective(data: StepData?) {
        analyticsManager.track(
            ExitSummativeObjectiveEvent(
                procedureSimulationModel.uuid,
                data?.phase?.uuid,
                data?.analyticsModel?.objectiveId.toString(),
                data?.analyticsModel?.objectiveOrder.toString(),
                (System.currentTimeMillis() - objectiveStartTime).toString()
            )
        )
    }

    private fun logNewAssesmentStep(data: StepData?) {
        analyticsManager.track(
            EnterSummativeStepEvent(
                this.procedureSimulationModel.uuid,
                data?.phase?.uuid,
                data?.objective?.id.toString(),
                data?.objective?.order.toString(),
                data?.simStep?.stepId.toString(),
                data?.simStep?.serverOrder.toString()
            )
        )

    }

    /**
     * The order of events matters: an objective exit comes before the new objective enter, and
     * both come before the step enter.
     */
    private fun onNewStep(stepData: StepData) {
        // On the first step, all start times share one instant and three events are sent:
        // assessment, then objective, then step.
        if (previousStepData==null) {
            previousStepData = stepData
            stepStartTime = System.currentTimeMillis()
            phaseStartTime = stepStartTime
            objectiveStartTime = stepStartTime
            analyticsManager.track(
                EnterSummativeAssessmentEvent(
                    procedureSimulationModel.uuid,
                    stepData?.phase?.uuid,
                    stepData?.objective?.id.toString(),
                    stepData?.objective?.order.toString(),
                    stepData?.simStep?.stepId.toString(),
                    stepData?.simStep?.serverOrder.toString()
                )
            )

            logNewAssesmentObjective(stepData)
            logNewAssesmentStep(stepData)
            return
        }

        val previousSimStep = previousStepData?.simStep
        // A repeated stepId is dropped, leaving previousStepData and the timers unchanged.
        if (previousSimStep != null && previousSimStep.stepId == stepData.simStep.stepId) {
            Timber.e("based on the step id, same step received. should not have happened")
            return
        }

        //what happens if at the start we are on the same objective
        if (previousStepData?.analyticsModel?.objectiveId == -1) {
            // When the previous objectiveId is -1, a new objective is entered with no exit event,
            // even if the new id matches.
            objectiveStartTime = System.currentTimeMillis()
            logNewAssesmentObjective(stepData)
        } else {
            // Example: the previous objective id is 3 and the new one is 4, so objective 3 is
            // exited with its duration and objective 4 is entered with a fresh timer.
            if (previousStepData==null || previousStepData?.analyticsModel ==null || previousStepData?.analyticsModel?.objectiveId != stepData.analyticsModel.objectiveId) {
                logExitAssesmentObjective(previousStepData)
                objectiveStartTime = System.currentTimeMillis()
                logNewAssesmentObjective(stepData)
            }
        }

        // Stored after the objective comparison, so the next step is compared against this one.
        previousStepData = stepData

        stepStartTime = System.currentTimeMillis()
        logNewAssesmentStep(stepData)

    }
}
