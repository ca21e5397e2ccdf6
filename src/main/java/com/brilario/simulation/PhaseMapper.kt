/*
 * Function-value wrapper around the repository's gsonMapper.mapPhase, so phase conversion can be
 * passed where a function is expected; whatever mapPhase returns, including null, is returned as
 * is.
 */
package com.brilario.simulation

import com.brilario.data.simulation.model.gson.SimPhaseResponse
import com.brilario.domain.simulation.models.SimPhaseModel

internal class PhaseMapper(val repository: SimulationAssetRepository) : (SimPhaseResponse) -> SimPhaseModel? {

    override fun invoke(phaseResponse: SimPhaseResponse): SimPhaseModel? {
        // Converts the Gson model to a SimPhaseModel.
        return repository.gsonMapper.mapPhase(phaseResponse)
    }
}
