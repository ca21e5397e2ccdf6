/*
 * Pairs a simulation step with its phase, objective, assets to preload, navigation and index, plus
 * a StepState that tells the consumer what the step stands for.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimStepModel

data class PositionedStep(
        val simPhase: SimPhaseModel,
        val step: SimStepModel,
        val state: StepState,
        val objective: SimObjectiveModel,
        val preloadAssets: List<SimAssetObjectModel>,
        val navigationModel: NavigationModel,
        val stepIndex: Int
) {
    /**
     * Builds a placeholder that carries only a state: empty models, no assets, default navigation
     * and index -1, which lies outside any valid step position.
     */
    constructor(state: StepState): this(
            SimPhaseModel(),
            SimStepModel.EMPTY,
            state,
            SimObjectiveModel(),
        emptyList(),
            NavigationModel.DEFAULT,
            -1)
    /**
     * Shared placeholders, one per control state, such as loading, exit, phase end, error and
     * skipping back.
     */
    companion object {
        val LOAD_STEP = PositionedStep(StepState.LOAD)
        val EXIT_STEP = PositionedStep(StepState.EXIT)
        val PHASE_END_STEP = PositionedStep(StepState.PHASE_END)
        val PHASE_END_TEST_STEP = PositionedStep(StepState.PHASE_END_TEST)
        val PHASE_ERROR_STEP = PositionedStep(StepState.PHASE_ERROR)
        val SKIP_BACK_STEP = PositionedStep(StepState.SKIP_BACK)
    }
}
