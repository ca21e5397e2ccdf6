package com.brilario.data.home.remote

import arrow.core.Either
import arrow.core.left
import kotlin.coroutines.cancellation.CancellationException
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ApiErrorCode.NO_INTERNET
import com.brilario.core.extensions.toResult
import com.brilario.data.home.remote.model.HomeTileResponse

class HomeRemoteDataStore(private val homeService: HomeService) {

    /**
     * Any exception other than cancellation thrown while fetching or converting is reported as
     * NO_INTERNET, whatever its actual cause.
     */
    suspend fun getHomeTiles(): Either<ApiErrorCode, List<HomeTileResponse>> {
        return runCatching {
            // The destructuring in map takes component1 of HomeTileResultResponse, which is its
            // results list.
            return@runCatching homeService.fetchHomeTiles()
                .await()
                .toResult()
                .map { (response) -> response }
        }
            .getOrElse {
                if (it is CancellationException) throw it
                NO_INTERNET.left()
            }
    }
}
