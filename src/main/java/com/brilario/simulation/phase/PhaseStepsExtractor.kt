/*
 * Returns the objective's first step, typed as Any; an empty step list throws.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimObjectiveModel

internal object PhaseStepsExtractor : (SimObjectiveModel) -> Any {
    override fun invoke(objective: SimObjectiveModel): Any = objective.steps.first()
}
