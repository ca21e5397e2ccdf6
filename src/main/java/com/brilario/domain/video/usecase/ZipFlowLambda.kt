/*
 * Emits one Either.Left holding ApiErrorCode.GONE into the receiving collector, and nothing else.
 */
package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Either<ApiErrorCode, *>>.zipFlowLambda() {
    val result = Either.Left(ApiErrorCode.GONE)
    emit(result)
}
