package com.brilario.core.extensions

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import retrofit2.Response

fun <T> Response<T>.toResult(): Either<ApiErrorCode, T> {
    // Check if the response is from the cache
    val status = when {
        // When the network was used, its status code wins. Otherwise the code of the cached
        // response is used.
        raw().networkResponse != null -> raw().networkResponse!!.code // Server response
        else -> raw().code // Cached response
    }
    // The range is half-open, so MULTIPLE_CHOICES itself counts as failure. A success with a null
    // body still maps to UNKNOWN.
    return if (status in ApiErrorCode.SUCCESS_OK.code until ApiErrorCode.MULTIPLE_CHOICES.code) {
        body()?.let { Either.Right(it) } ?: Either.Left(ApiErrorCode.UNKNOWN)
    } else {
        Either.Left(ApiErrorCode.fromCode(status))
    }
}
