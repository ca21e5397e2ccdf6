package com.brilario.video.sharing

import kotlinx.coroutines.i0

internal class RemoveClickHandler(val receiver: SharedWithViewModel) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        // Tracked before the request, so it is logged even if the removal fails.
        receiver.trackPermissionSelected(SharePermission.REMOVE)
        val videoUuid = receiver.videoUuid ?: ""
        val schedulerProvider = receiver.schedulerProvider
        val scheduled = receiver
            .videoRepository
            .removeAccess(videoUuid, userId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
        // Loading shows when the subscription starts; the user is removed from the list only after
        // the call succeeds.
        val disposable = io.reactivex.internal.operators.single.g(scheduled) { receiver.showLoading = true }
            .subscribe { _ -> receiver.revokeShare(userId) }
        i0.f(disposable, receiver.disposables)
    }
}
