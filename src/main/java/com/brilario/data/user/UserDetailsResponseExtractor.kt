/*
 * Extracts a UserDetailsResponse from a Retrofit RxJava2 Result. A 2xx reply yields the body,
 * which may be null, while a missing response or any other status throws ResponseErrorException
 * carrying code 0 or the HTTP code and message.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.response.UserDetailsResponse

object UserDetailsResponseExtractor : (Any) -> UserDetailsResponse? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            response()!!.isSuccessful -> response()!!.body() as UserDetailsResponse?
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
