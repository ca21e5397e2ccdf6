package com.brilario.data.video

import arrow.core.Either
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

internal object ResponseToEitherMapper : (Result<*>) -> Either<Unit, Unit> {
    /**
     * Never returns Left: a missing response and every non-2xx code are thrown instead.
     */
    override fun invoke(response: Result<*>): Either<Unit, Unit> {
        val r: Response<*> = response.response() ?: throw NoResponseException()
        val isSuccess: Boolean = r.isSuccessful
        val http304: Boolean = r.code() == 304
        if (isSuccess) {
            return Either.Right(Unit)
        }
        // 304 is not 2xx, so isSuccessful is false for it.
        if (http304) {
            throw NotModifiedException()
        }
        val message: String = r.message()
        throw ServerException(r.code(), message)
    }
}
