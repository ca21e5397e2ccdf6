package com.brilario.simulation

import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.simulation.model.gson.SimPhaseResponse
import retrofit2.adapter.rxjava2.Result

internal object PhaseResponseExtractor : (Result<SimPhaseResponse>) -> SimPhaseResponse {

    /**
     * Unwraps a Retrofit result into the phase body, and throws for unsuccessful responses before
     * the body is read.
     */
    override fun invoke(result: Result<SimPhaseResponse>): SimPhaseResponse {
        val response = result.response()
        ResponseHandler.throwIfUnsuccessful(response)
        return ResponseHandler.extractBody(response, "Phase")
    }
}
