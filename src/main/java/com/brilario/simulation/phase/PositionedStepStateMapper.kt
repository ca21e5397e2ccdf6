/*
 * Turns one positioned step and its loaded media into the StepData the step screen renders, or
 * into the LOADING placeholder while either is still pending. Steps in invalid states keep their
 * data, but their navigation is hidden.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.simulation.data.AnalyticsModel
import com.brilario.simulation.data.StepData
import com.brilario.simulation.ui.stepvisuals.StepMedia
import timber.log.Timber

/**
 * Function to map [PositionedStep] and [StepMedia] to [StepData].
 *
 * @property positionedStep step to be mapped
 */
internal class PositionedStepStateMapper(
    private val positionedStep: PositionedStep
) : (StepMedia) -> StepData {

    override fun invoke(visuals: StepMedia): StepData {
        val state = positionedStep.state
        Timber.d("step state $state visualsLoading ${visuals == StepMedia.EMPTY}")

        // A step still in LOAD state or media still equal to EMPTY both yield the shared LOADING
        // value, so a partial step is never shown.
        return if (state == StepState.LOAD || visuals == StepMedia.EMPTY) {
            StepData.LOADING
        } else {
            val navigationModel = if (state.isValid) {
                positionedStep.navigationModel
            } else {
                // Non-valid states such as EXIT, PHASE_END or PHASE_ERROR keep the step but copy
                // the navigation model with HIDDEN display mode; for example, PHASE_END with
                // loaded media still returns full StepData with the timeline hidden.
                positionedStep.navigationModel.copy(displayMode = NavigationModel.DisplayMode.HIDDEN)
            }
            val objectiveIndex = navigationModel.objectiveIndex
            val step = positionedStep.step
            val widgets = step.widgets
            val objective = positionedStep.objective
            // The objective name comes from the possibly hidden copy, which differs from the
            // original only in display mode.
            val analyticsModel = AnalyticsModel(
                positionedStep.stepIndex,
                step.serverOrder,
                objective.id,
                objective.order,
                navigationModel.objectiveName
            )

            Timber.d("objective $objectiveIndex step ${navigationModel.stepIndex}")

            StepData(
                stepVisuals = visuals,
                state = state,
                widgets = widgets,
                preloadAssets = positionedStep.preloadAssets,
                phase = positionedStep.simPhase,
                objective = objective,
                simStep = step,
                timeLineModel = navigationModel,
                analyticsModel = analyticsModel
            )
        }
    }
}
