/*
 * Function object that checks a Retrofit RxJava2 Result with ResponseHandler, then extracts its
 * body under the ApiProcedure label.
 */
package com.brilario.data.library

import com.brilario.data.api.responsehandling.ResponseHandler
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

object ApiProcedureHandler: (Result<ResponseBody>) -> Any {
    override fun invoke(it: Result<ResponseBody>): Any {
        val response = it.response()
        ResponseHandler.throwIfUnsuccessful(response)
        // The !! throws when the Result carried no response.
        return ResponseHandler.extractBody(response!!, "ApiProcedure")
    }
}
