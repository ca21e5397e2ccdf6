/*
 * Maps a Retrofit Result to Either.Right(Unit) on a 2xx response. Every other outcome throws
 * instead of returning Left, so callers only ever get Right.
 */
package com.brilario.data.video

import arrow.core.Either
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException
import com.brilario.data.api.responsehandling.ApiResponseCode
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

internal object ResponseToEitherMapper : (Result<*>) -> Either<Unit, Unit> {
    override fun invoke(result: Result<*>): Either<Unit, Unit> {
        // A Result with no response, such as a network failure, throws NoResponseException before
        // any status check.
        val response: Response<*> = result.response() ?: throw NoResponseException()
        val isSuccess: Boolean = response.isSuccessful
        val http304: Boolean = response.code() == ApiResponseCode.NOT_MODIFIED.code
        if (isSuccess) {
            return Either.Right(Unit)
        }
        // This check comes after the success check, so only a non-2xx code that matches
        // NOT_MODIFIED reaches it.
        if (http304) {
            throw NotModifiedException()
        }
        val message: String = response.message()
        throw ServerException(response.code(), message)
    }
}
