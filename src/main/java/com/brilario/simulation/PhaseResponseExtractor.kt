/*
 * Turns a Retrofit Result into the phase body string through ResponseHandler, which checks success
 * first; a null response that passes that check fails at !!.
 */
package com.brilario.simulation

import com.brilario.data.api.responsehandling.ResponseHandler
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

internal object PhaseResponseExtractor : (Result<ResponseBody>) -> String {

    override fun invoke(result: Result<ResponseBody>): String {
        val response = result.response()
        ResponseHandler.throwIfUnsuccessful(response)
        return ResponseHandler.extractBody(response!!, "Phase")
    }
}
