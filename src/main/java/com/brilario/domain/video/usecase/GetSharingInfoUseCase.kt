package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoPermissions
import com.brilario.domain.video.repository.VideoRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip

/**
 * Loads what the share screen shows for one video: the video's permissions and the members of the
 * current user's account that owns it. A video owned by none of the user's accounts gives
 * Left(GONE); a failed permissions call gives its Left; a failed call that throws ends the flow
 * with that error.
 */
class GetSharingInfoUseCase(
    val videoRepository: VideoRepository,
    val userRepository: UserRepositoryImpl
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(videoUuid: String): Flow<Either<*, VideoSharingInfoModel>> {
        val video = flow<Any?> { videoLambda(videoRepository, videoUuid) } as Flow<Either<ApiErrorCode, VideoModel>>
        return SharingInfoFlow(video, this).flatMapConcat { account ->
            if (account == null) {
                flow<Either<ApiErrorCode, *>> { zipFlowLambda() } as Flow<Either<*, VideoSharingInfoModel>>
            } else {
                // The permissions are read by video, the members by the owning account.
                flow<Any?> { sharingInfoLambda(videoRepository, videoUuid) }
                    .zip(flow<Any?> { accountMembersLambda(this@GetSharingInfoUseCase, account.uuid) }) { permissions, members ->
                        GetSharingInfoZipFlow(account)(
                            permissions as Either<Throwable, VideoPermissions>,
                            members as List<AccountMember>
                        )
                    }
            }
        }
    }
}
