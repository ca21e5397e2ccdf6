/*
 * Handles the outcome of removing a member from the shared list. On success it logs an analytics
 * event and applies the returned permissions. On failure it clears the member's in-progress flag
 * and emits an error event.
 */
package com.brilario.video.sharing

import arrow.core.Either
import com.brilario.analytics.generated.instances.RemoveSharingUserEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.video.model.VideoPermissions

/** Handles the result of removing a member from the shared list. */
internal class ShareRevokeHandler(
        private val viewModel: SharedWithViewModel,
        private val videoUuid: String,
) : (Either<ApiErrorCode, VideoPermissions>) -> Unit {
    override fun invoke(result: Either<ApiErrorCode, VideoPermissions>) {
        when (result) {
            is Either.Right -> {
                // The event pairs the view model's video uuid with this handler's uuid, which
                // removeUser fills with the member's uuid.
                androidx.activity.Analytics.track(RemoveSharingUserEvent(viewModel.videoUuid, videoUuid))
                viewModel.applyVideo(result.value)
            }
            is Either.Left -> {
                viewModel.setMemberFlag(videoUuid, false)
                viewModel.navigationEvents.tryEmit(ShareEvent.ShowErrorEvent())
            }
        }
    }
}
