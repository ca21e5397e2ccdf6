/*
 * Function object that checks a Retrofit RxJava2 Result with ResponseHandler, then extracts its
 * body under the ApiSpecialty label.
 */
package com.brilario.data.library

import com.brilario.data.api.responsehandling.ResponseHandler
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

object ApiSpecialtyHandler: (Result<ResponseBody>) -> Any {
    override fun invoke(responseBodyResult: Result<ResponseBody>): Any {
        val response = responseBodyResult.response()
        ResponseHandler.throwIfUnsuccessful(response)
        // The !! throws when the Result carried an error and no response.
        return ResponseHandler.extractBody(response!!, "ApiSpecialty")
    }
}
