package androidx.compose.runtime

import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import retrofit2.adapter.rxjava2.Result

/**
 * Unwraps the Retrofit results of the video and comment repositories ([bodyOrThrow]).
 */
object g3 {

    /**
     * Returns the body of a successful response, which may be null when it has none. No response
     * at all is reported as no internet (code 0); a non-2xx response throws with its HTTP code
     * and message.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> bodyOrThrow(result: Result<T>): T {
        val response = result.response()
            ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
        if (response.isSuccessful) {
            return response.body() as T
        }
        throw ResponseErrorException(response.code(), response.message())
    }
}
