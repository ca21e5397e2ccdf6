/*
 * Maps a Retrofit Result to its body or throws ResponseErrorException, so a failure surfaces as an
 * RxJava error. Example: no response gives code 0 and the NO_INTERNET message, and HTTP 404 gives
 * 404 and the response message.
 */
package com.brilario.feedback

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import okhttp3.ResponseBody

@Suppress("ObjectPropertyName", "FunctionName", "unused")
internal object ResponseBodyUnwrapper : Function1<retrofit2.adapter.rxjava2.Result<ResponseBody>, ResponseBody> {
    override fun invoke(responseBodyResult: retrofit2.adapter.rxjava2.Result<ResponseBody>): ResponseBody {
        val response = responseBodyResult.response()
            ?: throw ResponseErrorException(
                0,
                ApiErrorCode.NO_INTERNET.message
            )
        when {
            response.isSuccessful -> return response.body()!!
            else -> throw ResponseErrorException(
                response.code(),
                response.message()
            )
        }
    }
}
