/*
 * Unwraps a Result holding profession-status responses into its body and throws
 * ResponseErrorException on any failure. When the Result carries no response, the exception has
 * code 0 and the NO_INTERNET message.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.UserProfessionStatusResponse
import retrofit2.adapter.rxjava2.Result

object UserStatusResponseUnwrapper : (Result<List<UserProfessionStatusResponse>?>) -> List<UserProfessionStatusResponse>? {
    override fun invoke(
            userStatusResponse: Result<List<UserProfessionStatusResponse>?>
    ): List<UserProfessionStatusResponse>? {
        val response = userStatusResponse.response()

        if (response == null) {
            throw  ResponseErrorException(
                    errorCode = 0,
                    errorMessage = ApiErrorCode.NO_INTERNET.message
            )
        }

        if (response.isSuccessful) {
            // The body is returned as is and may be null for a successful but empty response.
            return response.body()
        }

        // HTTP failures keep the server's status code and message, so a 500 is thrown with
        // errorCode 500.
        throw  ResponseErrorException(
                errorCode = response.code(),
                errorMessage = response.message()
        )
    }
}
