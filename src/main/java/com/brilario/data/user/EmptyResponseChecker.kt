/*
 * Checks a Retrofit RxJava2 Result without reading its body: it returns only for a successful HTTP
 * response and throws ResponseErrorException otherwise.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException

object EmptyResponseChecker : (Any) -> Unit {

    override fun invoke(result: Any) {

        (result as retrofit2.adapter.rxjava2.Result<*>).run {
            when {
                // A null response means no HTTP reply arrived, which is reported with code 0.
                response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
                response()!!.isSuccessful -> Unit
                else -> throw ResponseErrorException(
                    response()!!.code(),
                    response()!!.message()
                )
            }
        }

    }
}
