/*
 * Unwraps a Retrofit Result: a successful response yields its body, and a failed HTTP response
 * becomes ResponseErrorException carrying the status code and message.
 */
package com.brilario.data.configuration

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.configuration.remote.ConfigurationSettingsResponse
import retrofit2.adapter.rxjava2.Result

internal object ConfigurationResponseMapper : (Result<ConfigurationSettingsResponse>) ->
ConfigurationSettingsResponse {
    override fun invoke(result: Result<ConfigurationSettingsResponse>): ConfigurationSettingsResponse {
        result.response()?.let { response ->
            if (response.isSuccessful) {
                return response.body()!!
            } else {
                throw ResponseErrorException(response.raw().code, response.raw().message)
            }
        }
        // No response at all means the call failed before any HTTP reply; this is reported as code
        // 0 with the NO_INTERNET message.
        throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
    }
}
