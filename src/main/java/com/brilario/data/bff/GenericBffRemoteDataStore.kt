/*
 * Wraps GenericBffApi calls into Either results. Each call awaits its Deferred Response and turns
 * it into an Either through toResult. Unknown-host and connection failures become NO_INTERNET
 * through one shared handler. Paginated pages are also mapped into domain objects with
 * BffPageMapper.
 */
package com.brilario.data.bff

import androidx.compose.foundation.text.BffPageMapper
import arrow.core.Either
import com.google.gson.JsonParser
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.toResult
import com.brilario.data.bff.model.BffSuccessResponse
import com.brilario.domain.bff.model.BffDataPaginated
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody

class GenericBffRemoteDataStore(
    private val api: GenericBffApi,
    private val mapper: BffPageMapper,
) {
    /**
     * Logs the exception at debug level and returns NO_INTERNET. A DNS failure and a refused
     * connection therefore give the same code. The Nothing right type lets this result fit any
     * Either<ApiErrorCode, T> return.
     */
    private fun handleIoException(e: IOException): Either<ApiErrorCode, Nothing> {
        Timber.d(e)
        return Either.Left(ApiErrorCode.NO_INTERNET)
    }

    suspend fun doGetRequest(
        url: String
    ): Either<ApiErrorCode, Map<String, Any>> {


        try {
            // await suspends until the request finishes. The when rebuilds the Either with the
            // method's declared Right type.
            return when (val response = api.fetchBffMap(url).await().toResult()) {
                is Either.Right -> Either.Right(response.value)
                is Either.Left -> Either.Left(response.value)
            }
        } catch (ioException: UnknownHostException) {
               return handleIoException(ioException)
        } catch (ioException: ConnectException) {
            return handleIoException(ioException)
        }catch (cancelledException: CancellationException) {
            // Cancellation is returned as Left CANCELLED instead of being rethrown. Other
            // exceptions, including other IOExceptions, reach the caller.
            return Either.Left(ApiErrorCode.CANCELLED)
        }
    }

    suspend fun doPostRequest(
        url: String,
        jsonString: String
    ): Either<ApiErrorCode, BffSuccessResponse> {
        try {
            // jsonString is parsed with Gson first. Malformed JSON, or JSON that is not an object,
            // throws here, and that exception is not caught below.
            return when (val response = api.postBffData(url, JsonParser.parseString(jsonString).asJsonObject).await().toResult()) {
                is Either.Right -> Either.Right(response.value)
                is Either.Left -> Either.Left(response.value)
            }
        } catch (ioException: UnknownHostException) {
            return handleIoException(ioException)
        } catch (ioException: ConnectException) {
            return handleIoException(ioException)
        } catch (cancelledException: CancellationException) {
            return Either.Left(ApiErrorCode.CANCELLED)
        }
    }

    suspend fun getGenericBffData(genericUrl: String): Either<ApiErrorCode, ResponseBody> {
        try {
            // Returns the raw body. Only unknown-host and connection failures are mapped here, so
            // a CancellationException reaches the caller as an exception.
            return when (val response = api.fetchGenericBffData(genericUrl).await().toResult()) {
                is Either.Right -> Either.Right(response.value)
                is Either.Left -> Either.Left(response.value)
            }
        } catch (ioException: UnknownHostException) {
            return handleIoException(ioException)
        } catch (ioException: ConnectException) {
            return handleIoException(ioException)
        }
    }

    suspend fun getPaginatedGenericBffData(genericUrl: String): Either<ApiErrorCode, BffDataPaginated> {
        return try {
            when (val response = api.fetchPaginatedBffData(genericUrl).await().toResult()) {
                is Either.Right -> {
                    // A successful response is turned into the domain BffDataPaginated by
                    // mapper.mapPage, while a Left keeps its error code.
                    Either.Right(mapper.mapPage(response.value))
                }
                is Either.Left -> Either.Left(response.value)
            }
        } catch (ioException: UnknownHostException) {
            handleIoException(ioException)
        } catch (ioException: ConnectException) {
            handleIoException(ioException)
        } catch (cancelledException: CancellationException) {
            Either.Left(ApiErrorCode.CANCELLED)
        }
    }
}
