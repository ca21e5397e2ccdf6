/*
 * Sends the presenter's selected members to the state holder's shareVideo call with the chosen
 * role, and suspends until the Rx Single completes. On success it tracks an analytics event with
 * the added member uuids and passes the returned users to the listener. On failure it starts a
 * snackbar job on the presenter's scope. Then, whatever the result, it clears the selection,
 * collapses the expansion state, empties selectedMembers and asks the listener to refresh search
 * results.
 */
package com.brilario.video.sharing.add

import androidx.annotation.StringRes
import com.brilario.R
import com.brilario.analytics.generated.instances.AddSharingUsersEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.model.VideoPermissions
import arrow.core.Either
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import kotlinx.coroutines.launch

internal suspend fun shareClicked(
    presenter: ShareWithMembersPresenter,
    videoUuid: String,
    sharingInfo: VideoSharingInfoModel,
    role: Role,
    listener: ShareWithMembersPresenter.SharingDelegate
) = @Suppress("UNCHECKED_CAST") (presenter.stateHolder.shareVideo(
    videoUuid = videoUuid,
    state = sharingInfo.videoState,
    members = presenter.selectedItems.toList(),
    selectedRole = role
) as Single<Either<ApiErrorCode, VideoPermissions>>).await()?.let { result ->
    when (result) {
        is Either.Right -> {
            val videoPermissions = result.value
            // This has to run before the clear at the end, because the added ids are read from
            // selectedItems and that list is emptied afterwards.
            androidx.activity.Analytics.track(
                AddSharingUsersEvent(
                    videoUuid = videoUuid,
                    addedUserIds = presenter.selectedItems.map(AccountMember::uuid).toTypedArray(),
                    sharingRight = role.value
                )
            )
            listener.updateMembers(videoPermissions.users)
        }

        is Either.Left -> {
            val errorResponse = result.value
            val sharingPresenter = presenter
            // Only one error snackbar job runs at a time
            sharingPresenter.currentJob?.cancel()
            sharingPresenter.currentJob = sharingPresenter.scope.launch {
                // NO_INTERNET gets its own message, and every other error code falls back to the
                // generic share error.
                @StringRes val errorMessageRes = when (errorResponse) {
                    ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
                    else -> R.string.external_user_share_error
                }
                sharingPresenter.listener.awaitChoice(messageRes = errorMessageRes)
            }
        }
    }
}.let { presenter.selectedItems.clear() }.also {
    // Retries the compare-and-set until no other write lands between reading value and swapping in
    // COLLAPSED.
    while (!presenter.expandState.compareAndSet(
            presenter.expandState.value,
            com.brilario.video.sharing.compose.data.ExpansionState.COLLAPSED
        )
    ) {
    }
}.also {
    while (!presenter.selectedMembers.compareAndSet(presenter.selectedMembers.value, emptyList())) {
    }
}.also {
    listener.refreshSearchResults()
}
