/*
 * Unwraps an RxJava2 Retrofit Result holding a profession list. It returns the body when the HTTP
 * response is successful and throws ResponseErrorException otherwise. A Result with no response,
 * meaning the call itself failed, is reported as code 0 with the NO_INTERNET message.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.UserProfessionResponse
import retrofit2.adapter.rxjava2.Result

object ProfessionResponseUnwrapper : (Result<List<UserProfessionResponse>?>) -> List<UserProfessionResponse>? {
    override fun invoke(userProfessionResponse: Result<List<UserProfessionResponse>?>): List<UserProfessionResponse>? {
        val response = userProfessionResponse.response()

        if (response == null) {
            throw  ResponseErrorException(
                    errorCode = 0,
                    errorMessage = ApiErrorCode.NO_INTERNET.message
            )
        }

        if (response.isSuccessful) {
            // Can return null when a successful response has no body.
            return response.body()
        }

        // A non-2xx response keeps its HTTP status code and reason phrase, so a 404 is thrown with
        // errorCode 404.
        throw  ResponseErrorException(
                errorCode = response.code(),
                errorMessage = response.message()
        )
    }
}
