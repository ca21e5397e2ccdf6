package com.brilario.simulation

import com.brilario.data.simulation.model.gson.SimPhaseResponse

internal class PhaseMapper(val repository: SimulationAssetRepository) : (SimPhaseResponse) -> Phase? {

    override fun invoke(phaseResponse: SimPhaseResponse): Phase? {
        // Converts the Gson model to a Phase, and the result may be null.
        return repository.gsonMapper.map(phaseResponse);
    }
}
