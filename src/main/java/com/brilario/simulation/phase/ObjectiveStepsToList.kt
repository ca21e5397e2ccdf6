/*
 * Exposes an objective's steps as a lazy sequence, so objectives can be flat-mapped into one
 * phase-wide order of steps.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimStepModel

class ObjectiveStepsToList : (SimObjectiveModel) -> Sequence<SimStepModel> {
    override fun invoke(model: SimObjectiveModel): Sequence<SimStepModel> {
        return model.steps.asSequence()
    }
}
