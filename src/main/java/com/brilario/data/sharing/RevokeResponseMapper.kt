/*
 * Validates a user-removal call: HTTP success passes silently, an error status throws
 * ResponseErrorException with code and message, and a missing response throws code 0 with the
 * no-internet message.
 */
package com.brilario.data.sharing

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import retrofit2.adapter.rxjava2.Result

object RevokeResponseMapper : (Result<*>) -> Unit {
    override fun invoke(input: Result<*>) {
        input.response()?.let {
            if (it.isSuccessful) {
                // do nothing
            } else with (it) {
                throw ResponseErrorException(code(), message())
            }
        } ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
    }
}
