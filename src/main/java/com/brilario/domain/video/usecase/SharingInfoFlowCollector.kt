package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.VideoModel
import kotlinx.coroutines.flow.FlowCollector

class SharingInfoFlowCollector(
    private val downstream: FlowCollector<UserAccountModel?>,
    private val useCase: GetSharingInfoUseCase
) : FlowCollector<Either<ApiErrorCode, VideoModel>?> {
    // Emits the current user's account that owns the video, or null if there is none
    override suspend fun emit(value: Either<ApiErrorCode, VideoModel>?) {
        // A null value or a Left gives a null accountUuid, which the search then compares with
        // each account's uuid.
        val accountUuid = value?.orNull()?.accountUuid
        val currentUser = useCase.userRepository.getCachedUser()
        val userAccount = currentUser?.accounts?.find { it.uuid == accountUuid }
        // Also emits null when getCachedUser() returns null or no account matches.
        downstream.emit(userAccount)
    }
}
