/*
 * Handles a remove click for one member's user id. It records the REMOVE choice, then asks the
 * video repository to update the video's sharing target on the io scheduler. It sets the member's
 * flag on subscribe and hands the result to ShareRevokeHandler on the main thread. The
 * subscription goes into the view model's disposables.
 */
package com.brilario.video.sharing

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.video.model.VideoPermissions
import io.reactivex.Single
import kotlinx.coroutines.i0

internal class RemoveClickHandler(val receiver: SharedWithViewModel) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        receiver.trackPermissionSelected(SharePermission.REMOVE)
        // With no video uuid, an empty string is sent.
        val videoUuid = receiver.videoUuid ?: ""
        val schedulerProvider = receiver.schedulerProvider
        @Suppress("UNCHECKED_CAST")
        val scheduled = (receiver
            .videoRepository
            .updateSharingTarget(videoUuid, userId) as Single<Either<ApiErrorCode, VideoPermissions>>)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
        // The flag is set as soon as the request is subscribed, before any result comes back.
        val disposable = scheduled.doOnSubscribe { receiver.setMemberFlag(userId, true) }
            .subscribe { result -> ShareRevokeHandler(receiver, userId).invoke(result) }
        i0.addDisposable(disposable, receiver.disposables)
    }
}
