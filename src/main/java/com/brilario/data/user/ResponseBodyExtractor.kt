/*
 * Converts a successful Retrofit RxJava2 Result, whose body is a raw okhttp ResponseBody, into a
 * String via toStringOrEmpty, and throws ResponseErrorException when there is no response or the
 * status is not 2xx.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.data.api.exception.ResponseErrorException
import okhttp3.ResponseBody

object ResponseBodyExtractor : (Any) -> String? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            response()!!.isSuccessful -> (response()!!.body() as ResponseBody?).toStringOrEmpty()
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
