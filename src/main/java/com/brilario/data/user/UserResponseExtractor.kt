/*
 * Returns the UserResponse body of a 2xx Retrofit RxJava2 Result, or null when the reply has no
 * body. It throws ResponseErrorException for a missing response (code 0) or for any other status
 * (HTTP code and message).
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.response.UserResponse

object UserResponseExtractor : (Any) -> UserResponse? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            response()!!.isSuccessful -> response()!!.body() as UserResponse?
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
