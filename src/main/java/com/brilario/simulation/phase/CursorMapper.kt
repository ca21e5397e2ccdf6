/*
 * Maps a phase to a PhaseCursor. The cursor holds the phase and the step count of each objective
 * in order (e.g. [3, 2]). It also holds the current and previous step indexes and the
 * forced-update flag of the held cursor.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimPhaseModel

class CursorMapper(
    val cursor: ProcedureCursor
) : (SimPhaseModel) -> PhaseCursor {

    override fun invoke(simPhaseModel: SimPhaseModel): PhaseCursor {
        return simPhaseModel.objectives.map { it.steps.size }.let { objectiveStepsSize ->
            PhaseCursor(
                simPhaseModel,
                objectiveStepsSize,
                cursor.currentStepIndex,
                cursor.previousStepIndex,
                cursor.isForcedUpdate
            )
        }
    }
}
