package com.brilario.data.api.responsehandling

import androidx.compose.animation.o
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.data.api.exception.ResponseErrorException
import okhttp3.ResponseBody
import timber.log.Timber

object ResponseHandler {

    /**
     * A generic response handler that will throw an exception if a response in unsuccessful.
     * The response body will not be selected.
     *
     * @param response the Retrofit Response object you wish to verify is successful.
     */
    fun throwIfUnsuccessful(response: retrofit2.Response<*>?) {
        when {
            // A missing response is treated as no connectivity, with error code 0.
            response == null -> throw ResponseErrorException(errorCode = 0, errorMessage = ApiErrorCode.NO_INTERNET.message)
            !response.isSuccessful -> {
                val errorCode = response.code()
                val message = response.message()
                throw ResponseErrorException(errorCode, message)
            }
        }
    }

    /**
     * Provide an error code, and receive an ApiError in return. This will return Unknown if the error was not known.
     *
     * @param errorCode the int value of the error that was provided by the server
     */
    internal fun errorFromCode(errorCode: Int): ApiErrorCode {
        Timber.d("Error code: %s", errorCode)

        // Codes at or above SERVER_ERROR's code all collapse to SERVER_ERROR. Only lower codes are
        // looked up individually.
        if (errorCode < ApiErrorCode.SERVER_ERROR.code) {
            val error = ApiErrorCode.fromCode(errorCode)
            // A code below that threshold with no matching entry is reported as a non-fatal before
            // UNKNOWN is returned, so new server codes become visible.
            if (error == ApiErrorCode.UNKNOWN) {
                val errorMessage = "ApiResponse error with code: $errorCode"
                EventLogger.crashlytics?.let { o.recordException(errorMessage, it) }
                EventLogger.logNonFatal(errorMessage, false)
                Timber.e(errorMessage)
                return error
            } else {
                return error
            }
        }

        return ApiErrorCode.SERVER_ERROR
    }

    /**
     * Convenience method to return an ApiError when you are only given a throwable
     *
     * @param throwable the throwable thrown
     */
    internal fun errorFromThrowable(throwable: Throwable): ApiErrorCode {
        // Only ResponseErrorException carries a server code. Every other throwable maps to
        // UNKNOWN.
        return when (throwable) {
            is ResponseErrorException -> errorFromCode(throwable.errorCode)
            else -> ApiErrorCode.UNKNOWN
        }
    }

    /**
     * Extract the body of a response as a string, or an empty string if there is no body.
     *
     * @param response the response to get the body of
     * @param hashCode identifies the request in the log output
     */
    internal fun extractBody(response: retrofit2.Response<ResponseBody>, hashCode: String): String {
        response.body()?.let { body ->
            with(response.raw()) {
                networkResponse?.let {
                    Timber.d("Handle response code ${it.code} for $hashCode")
                } ?: Timber.d("Handle response cache %s", hashCode)
            }

            // Reads the whole body into memory and consumes it, so it cannot be read again.
            return body.string()
        }

        // Retrofit gives a null body for unsuccessful responses, which also ends up here.
        return ""
    }
}
