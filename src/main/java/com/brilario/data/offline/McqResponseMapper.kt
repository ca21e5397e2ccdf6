/*
 * Turns a Retrofit Result into the MCQ body text, throwing through ResponseHandler when the
 * response is unsuccessful.
 */
package com.brilario.data.offline

import com.brilario.data.api.responsehandling.ResponseHandler
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

object McqResponseMapper : (Result<ResponseBody>) -> String {
    override fun invoke(result: Result<ResponseBody>): String {
        val response = result.response()
        ResponseHandler.throwIfUnsuccessful(response)
        // The !! throws if the Result held no response and the previous check let it pass.
        return ResponseHandler.extractBody(response!!, "MCQ")
    }
}
