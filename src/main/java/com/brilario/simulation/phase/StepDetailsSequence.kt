/*
 * Yields a step's image and then its video, each possibly null, leaving the nulls for the caller
 * to filter out.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimStepModel

class StepDetailsSequence : (SimStepModel) -> Sequence<SimAssetObjectModel?> {
    override fun invoke(model: SimStepModel): Sequence<SimAssetObjectModel?> {
        return sequenceOf(model.image, model.video)
    }
}
