package com.brilario.data.sharing

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import retrofit2.adapter.rxjava2.Result

object AcceptResponseMapper : (Result<*>) -> Unit {
    /**
     * Only success or failure matters; the body is never read. A missing response throws code
     * 0 with the no-internet message.
     */
    override fun invoke(result: Result<*>) {
        result.response()?.let {
            if (it.isSuccessful) {
                // do nothing
            } else with (it) {
                throw ResponseErrorException(code(), message())
            }
        } ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
    }
}
