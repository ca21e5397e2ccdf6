package com.brilario.data.offline

import com.brilario.data.api.responsehandling.getRawResponse
import com.brilario.data.api.responsehandling.validateResponse
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

object McqResponseMapper : (Result<ResponseBody>) -> String {
    override fun invoke(result: Result<ResponseBody>): String {
        val response = result.response()
        // Validation runs before the body is read, so a rejected response throws here instead of
        // yielding text.
        response.validateResponse()
        return response.getRawResponse("MCQ")
    }
}
