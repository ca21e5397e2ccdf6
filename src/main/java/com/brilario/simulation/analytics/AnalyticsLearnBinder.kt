/*
 * Turns the stream of step data from a Learn-mode simulation into paired enter and exit analytics
 * events for phases, objectives and steps. bind subscribes to the stream; for each valid step that
 * differs from the last one, it closes what has ended and opens what has begun. Exits always go in
 * the order step, objective, phase, and entries in the order phase, objective, step. The last step
 * data and three start timestamps are mutable state shared by bind and simulationExit. Each exit
 * event reports its duration as the current time minus the matching start time, and simulationExit
 * does nothing until bind has seen a valid step.
 */
package com.brilario.simulation.analytics

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.EnterLearnObjectiveEvent
import com.brilario.analytics.generated.instances.ExitLearnObjectiveEvent
import com.brilario.analytics.generated.instances.EnterLearnEvent
import com.brilario.analytics.generated.instances.ExitLearnEvent
import com.brilario.analytics.generated.instances.EnterLearnStepEvent
import com.brilario.analytics.generated.instances.ExitLearnStepEvent
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.simulation.data.StepData
import com.brilario.simulation.phase.StepState

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import timber.log.Timber

class AnalyticsLearnBinder(private val procedureSimulationModel: ProcedureSimulationModel) :
    AnalyticsBinder {
    /**
     * Every event goes through this single AnalyticsManager instance via track.
     */
    private val analyticsManager: AnalyticsManager = AnalyticsManager
    /**
     * Last accepted valid step; it stays null until the first one arrives, which is what makes
     * that first arrival open a phase, an objective and a step together.
     */
    private var previousStepData: StepData? = null
    /**
     * These are epoch milliseconds for when the current step, phase and objective were opened; the
     * exit loggers subtract them from the current time.
     */
    private var stepStartTime = 0L
    private var phaseStartTime = 0L
    private var objectiveStartTime = 0L

    override fun bind(stepObservable: Observable<StepData>): Disposable {
        return stepObservable.subscribe {
            Timber.w("step data state: ${it.state}")
            // A null state is dropped, and only VALID and VALID_LAST_STEP_OF_OBJECTIVE open or change steps.
            it.state ?: return@subscribe
            // Both valid states are handled alike, so being the last step of an objective does not
            // close the objective; it closes only when a later step carries a different objective
            // id.
            when (it.state) {
                StepState.VALID_LAST_STEP_OF_OBJECTIVE, StepState.VALID -> {
                    when (previousStepData) {
                        null -> {
                            previousStepData = it
                            stepStartTime = System.currentTimeMillis()
                            // All three clocks share one reading, so the first phase, objective
                            // and step start at the same instant.
                            phaseStartTime = stepStartTime
                            objectiveStartTime = stepStartTime
                            logNewPhase(it)  // new phase
                            logNewObjective(it)  // new objective
                            logNewStep(it)  // new step
                        }
                        else -> {
                            // same step received. ignore it.
                            if (previousStepData?.simStep?.stepId == it.simStep.stepId) {
                                // Returning here leaves previousStepData and stepStartTime
                                // untouched, so the running step's duration keeps counting from
                                // its first arrival.
                                Timber.e("based on the step id, same step received. should not have happened")
                                return@subscribe
                            }

                            // step changed, so close the existing step first
                            logExitStep(previousStepData)

                            // the previous step data had no objective (id -1), so only open the new objective
                            if (previousStepData?.analyticsModel?.objectiveId == -1 && previousStepData != null) {
                                // In this branch no objective is exited and phases are not
                                // compared; only the new objective's clock and enter event are
                                // set.
                                objectiveStartTime = System.currentTimeMillis()
                                logNewObjective(it)
                            } else if (previousStepData?.analyticsModel?.objectiveId != it.analyticsModel?.objectiveId) {   // objective changed
                                // For example, if the previous step is in objective 3 of phase A
                                // and the new step is in objective 4 of phase B, the events are
                                // exit step, exit objective 3, exit phase A, enter phase B, enter
                                // objective 4, enter step, in that order.
                                logExitObjective(previousStepData)

                                // phase changed, so close the existing phase
                                if (previousStepData?.phase?.uuid != it.phase?.uuid) {
                                    // Phases are compared only after the objective id has changed,
                                    // so a phase change within the same objective id sends no
                                    // phase events.
                                    logExitPhase(previousStepData, true)
                                    phaseStartTime = System.currentTimeMillis()
                                    logNewPhase(it)  // new phase
                                }

                                // open the new objective
                                objectiveStartTime = System.currentTimeMillis()
                                logNewObjective(it)  // new objective
                            }

                            // This is stored after the exit events, so those events describe the
                            // step that just ended, not the new one.
                            previousStepData = it
                            stepStartTime = System.currentTimeMillis()
                            logNewStep(it)  // new step
                        }
                    }
                }
                else -> {
                    // other states are ignored
                }
            }
        }
    }

    /**
     * Closes the open session; if no valid step was ever seen, nothing is open and no event is
     * sent.
     */
    override fun simulationExit(reachedEnd: Boolean) {
        previousStepData ?: return
        Timber.w("simulation exit, Learn mode. Reached end? $reachedEnd\"")

        // A finished run closes the step, objective and phase with isEnded true, while an early
        // exit sends only the phase exit with isEnded false; previousStepData is not cleared in
        // either case.
        if (reachedEnd) {
            logExitStep(previousStepData)
            logExitObjective(previousStepData)
            logExitPhase(previousStepData, true)
        } else {
            logExitPhase(previousStepData, false)
        }
    }

    /**
     * Builds the phase enter event from the step that opens it; a null field turned into text with
     * toString becomes the string "null" instead of being left out.
     */
    private fun logNewPhase(data: StepData?) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.analyticsModel?.objectiveId.toString()
        val objectiveOrder = data?.analyticsModel?.objectiveOrder.toString()
        val stepId = data?.simStep?.stepId.toString()
        val stepOrder = data?.simStep?.serverOrder.toString()

        analyticsManager.track(
            EnterLearnEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder,
                stepId,
                stepOrder
            )
        )
    }

    /**
     * isEnded and the duration are sent as text; for example, a phaseStartTime of 1000 and a
     * current time of 4500 give the duration "3500".
     */
    private fun logExitPhase(data: StepData?, isEnded: Boolean) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.analyticsModel?.objectiveId.toString()
        val objectiveOrder = data?.analyticsModel?.objectiveOrder.toString()
        val stepId = data?.simStep?.stepId.toString()
        val stepOrder = data?.simStep?.serverOrder.toString()
        val duration = System.currentTimeMillis() - phaseStartTime

        analyticsManager.track(
            ExitLearnEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder,
                stepId,
                stepOrder,
                isEnded.toString(),
                duration.toString()
            )
        )
    }

    private fun logNewObjective(data: StepData?) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.analyticsModel?.objectiveId.toString()
        val objectiveOrder = data?.analyticsModel?.objectiveOrder.toString()

        analyticsManager.track(
            EnterLearnObjectiveEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder
            )
        )
    }

    private fun logExitObjective(data: StepData?) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.analyticsModel?.objectiveId.toString()
        val objectiveOrder = data?.analyticsModel?.objectiveOrder.toString()
        val duration = System.currentTimeMillis() - objectiveStartTime

        analyticsManager.track(
            ExitLearnObjectiveEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder,
                duration.toString()
            )
        )
    }

    /**
     * Step events read the objective id and order from data.objective, while objective and phase
     * events read them from analyticsModel.
     */
    private fun logNewStep(data: StepData?) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.objective?.id.toString()
        val objectiveOrder = data?.objective?.order.toString()
        val stepId = data?.simStep?.stepId.toString()
        val stepOrder = data?.simStep?.serverOrder.toString()

        analyticsManager.track(
            EnterLearnStepEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder,
                stepId,
                stepOrder
            )
        )
    }

    /**
     * Duration is measured from stepStartTime, which is reset each time a new step is opened.
     */
    private fun logExitStep(data: StepData?) {
        val simUuid = procedureSimulationModel.uuid
        val phaseUuid = data?.phase?.uuid
        val objectiveId = data?.objective?.id.toString()
        val objectiveOrder = data?.objective?.order.toString()
        val stepId = data?.simStep?.stepId.toString()
        val stepOrder = data?.simStep?.serverOrder.toString()
        val duration = System.currentTimeMillis() - stepStartTime

        analyticsManager.track(
            ExitLearnStepEvent(
                simUuid,
                phaseUuid,
                objectiveId,
                objectiveOrder,
                stepId,
                stepOrder,
                duration.toString()
            )
        )
    }
}
