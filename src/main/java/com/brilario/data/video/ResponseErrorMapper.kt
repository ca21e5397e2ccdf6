/*
 * Turns a Retrofit Result into either a silent return or a typed exception. The checks run in
 * order: missing response, 2xx success, the NOT_MODIFIED code, then any other failure.
 */
package com.brilario.data.video

import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException
import com.brilario.data.api.responsehandling.ApiResponseCode
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

internal object ResponseErrorMapper : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        // A Result holding only a network error has no response.
        val response: Response<*> = result.response() ?: throw NoResponseException()
        val isSuccess: Boolean = response.isSuccessful
        val http304: Boolean = response.code() == ApiResponseCode.NOT_MODIFIED.code
        if (isSuccess) {
            return
        } else if (http304) {
            throw NotModifiedException()
        } else {
            // For example, a 500 response becomes ServerException(500, message).
            val message: String = response.message()
            throw ServerException(response.code(), message)
        }
    }
}
