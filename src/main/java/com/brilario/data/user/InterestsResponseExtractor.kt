/*
 * Unwraps a Retrofit RxJava2 Result into its body cast to a list of UserInterestOptionResponse,
 * and turns a missing response or a non-2xx status into ResponseErrorException.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.UserInterestOptionResponse

object InterestsResponseExtractor : (Any) -> List<UserInterestOptionResponse>? {

    override fun invoke(result: Any) = (result as retrofit2.adapter.rxjava2.Result<*>).run {
        when {
            response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            // A successful reply with no body yields null, not an empty list.
            response()!!.isSuccessful -> response()!!.body() as List<UserInterestOptionResponse>?
            else -> throw ResponseErrorException(
                response()!!.code(),
                response()!!.message()
            )
        }
    }
}
