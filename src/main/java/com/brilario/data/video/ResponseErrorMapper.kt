package com.brilario.data.video

import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

internal object ResponseErrorMapper : (Result<*>) -> Unit {
    override fun invoke(response: Result<*>) {
        // A Result without a response has no HTTP code to check, so it fails here.
        val r: Response<*> = response.response() ?: throw NoResponseException()
        val isSuccess: Boolean = r.isSuccessful
        // 304 is outside isSuccessful's 2xx range, so it gets its own exception.
        val http304: Boolean = r.code() == 304
        if (isSuccess) {
            return
        } else if (http304) {
            throw NotModifiedException()
        } else {
            val message: String = r.message()
            throw ServerException(r.code(), message)
        }
    }
}
