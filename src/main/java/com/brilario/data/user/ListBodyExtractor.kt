/*
 * Returns the body of a successful Retrofit RxJava2 Result as an untyped list. It throws
 * ResponseErrorException with code 0 when no response exists, and with the HTTP code and message
 * otherwise.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException

object ListBodyExtractor : (Any) -> List<*>? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            response()!!.isSuccessful -> response()!!.body() as List<*>?

            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
