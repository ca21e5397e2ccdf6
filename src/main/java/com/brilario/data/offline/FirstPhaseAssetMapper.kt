package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimAssetObjectModel

/** Image of the first step of the phase's first objective, or null when there is none. */
object FirstPhaseAssetMapper : (SimPhaseModel) -> SimAssetObjectModel? {
    /**
     * Null when there are no objectives, the first objective has no steps, or no image.
     */
    override fun invoke(phase: SimPhaseModel): SimAssetObjectModel? =
        phase.objectives.firstOrNull()?.steps?.firstOrNull()?.image
}
