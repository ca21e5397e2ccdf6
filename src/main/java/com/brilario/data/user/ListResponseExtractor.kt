/*
 * Pulls an untyped list body out of a Retrofit RxJava2 Result, leaving element casts to the
 * caller.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException

object ListResponseExtractor : (Any) -> List<*>? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            // Only 2xx statuses reach here; a 404 falls through and throws
            // ResponseErrorException(404, status message).
            response()!!.isSuccessful -> response()!!.body() as List<*>?
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
