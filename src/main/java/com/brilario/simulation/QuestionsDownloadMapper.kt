/*
 * Unwraps a Retrofit Result from a questions download into its body, turning each failure into an
 * exception: a transport error becomes AssetDownloadException, while a non-2xx or missing response
 * becomes ResponseErrorException.
 */
package com.brilario.simulation

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.asset.exception.AssetDownloadException
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber

internal class QuestionsDownloadMapper(val repository: SimulationAssetRepository, val phaseUuid: String, val version: Int) : (Result<ResponseBody>) -> ResponseBody? {

    override fun invoke(result: Result<ResponseBody>): ResponseBody? {
        // For phaseUuid "abc" and version 3 this gives "abc:3", used in the error message and log.
        val modelIdentifier = "${phaseUuid}:${version}"

        // Checked first, because a Result carrying an error has no response.
        result.error()?.let { error ->
            throw AssetDownloadException("error downloading questions for $modelIdentifier", error)
        }

        val response = result.response()
        Timber.d("downloaded questions for $modelIdentifier: $response")

        return if (response != null) {
            if (response.isSuccessful) {
                response.body()
            } else {
                throw ResponseErrorException(response.code(), response.message())
            }
        } else {
            // Code 0 stands in for the missing HTTP status.
            throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
        }
    }
}
