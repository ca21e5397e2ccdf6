/*
 * Deserializes a phase JSON string into a SimPhaseResponse with the repository's Gson, logging the
 * phase UUID first; Gson exceptions on malformed JSON reach the caller.
 */
package com.brilario.simulation

import com.brilario.data.simulation.model.gson.SimPhaseResponse
import timber.log.Timber

class PhaseLoader(val phaseUuid: String, val repository: SimulationAssetRepository) : (String) -> SimPhaseResponse {

    override fun invoke(json: String): SimPhaseResponse {
        Timber.d(">> loading phase: %s", phaseUuid)
        return repository.gson.fromJson(json, SimPhaseResponse::class.java)
    }
}
