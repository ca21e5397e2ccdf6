/*
 * Does nothing until collected; collect then runs the upstream video results through
 * SharingInfoFlowCollector, which emits the cached user's account owning each video, or null.
 */
package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.VideoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SharingInfoFlow(
    private val upstream: Flow<Either<ApiErrorCode, VideoModel>>,
    private val useCase: GetSharingInfoUseCase
) : Flow<UserAccountModel?> {
    override suspend fun collect(collector: FlowCollector<UserAccountModel?>) =
        upstream.collect(SharingInfoFlowCollector(collector, useCase))
}
