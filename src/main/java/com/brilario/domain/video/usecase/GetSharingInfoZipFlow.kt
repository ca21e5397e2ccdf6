/*
 * Merges a video's permission lookup result with the account member list into one
 * VideoSharingInfoModel, and passes any failure through untouched. The caller supplies both
 * inputs, and only the account name is read here, from the injected user model.
 */
package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.model.VideoPermissions

class GetSharingInfoZipFlow(
    private val userRepository: UserAccountModel
) {
    suspend operator fun invoke(
        videoPermissions: Either<Throwable, VideoPermissions>,
        accountMembers: List<AccountMember>
    ): Either<Throwable, VideoSharingInfoModel> {
        // A Left is returned as it is, so the caller sees the original Throwable, and the member
        // list is then ignored.
        return when (videoPermissions) {
            is Either.Left -> videoPermissions
            is Either.Right -> {
                // Every permission field is copied across without checks, so nullable sharing
                // flags stay null in the result.
                val videoSharingInfoModel = VideoSharingInfoModel(
                    accountName = userRepository.name,
                    accountMembers = accountMembers,
                    videoState = videoPermissions.value.state,
                    videoSharedWith = videoPermissions.value.users,
                    externalSharingAllowed = videoPermissions.value.externalSharingAllowed,
                    externalSharingEnabled = videoPermissions.value.externalSharingEnabled
                )
                Either.Right(videoSharingInfoModel)
            }
        }
    }
}
