/*
 * Unwraps a Result holding a specialty list into its body, throwing ResponseErrorException on
 * failure. A missing response, as when the request never completed, becomes code 0 with the
 * NO_INTERNET message.
 */
package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.user.model.gson.UserSpecialtyResponse
import retrofit2.adapter.rxjava2.Result

object SpecialtiesResponseUnwrapper : (Result<List<UserSpecialtyResponse>?>) -> List<UserSpecialtyResponse>? {
    override fun invoke(
            userSpecialtiesResponse: Result<List<UserSpecialtyResponse>?>
    ): List<UserSpecialtyResponse>? {
        val response = userSpecialtiesResponse.response()

        if (response == null) {
            throw  ResponseErrorException(
                    errorCode = 0,
                    errorMessage = ApiErrorCode.NO_INTERNET.message
            )
        }

        if (response.isSuccessful) {
            // A successful response with an empty body yields null rather than an empty list.
            return response.body()
        }

        // An unsuccessful response is thrown with its own HTTP code and message.
        throw  ResponseErrorException(
                errorCode = response.code(),
                errorMessage = response.message()
        )
    }
}
