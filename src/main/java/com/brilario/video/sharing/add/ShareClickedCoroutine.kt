package com.brilario.video.sharing.add

import androidx.annotation.StringRes
import com.brilario.R
import com.brilario.analytics.generated.instances.AddSharingUsersEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.SharingUser
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import kotlinx.coroutines.launch

/**
 * Shares the selected users with the given role. After the call, even when the result is null, it
 * always clears the selection, collapses the panel, empties the selected members and refreshes
 * search results.
 */
internal suspend fun shareClicked(
    presenter: ShareWithMembersPresenter,
    videoUuid: String,
    sharingInfo: VideoSharingInfoModel,
    role: Role,
    listener: ShareWithMembersPresenter.SharingDelegate
) = androidx.activity.u.h(
    presenter.stateHolder.c.shareVideo(
        videoUuid = videoUuid,
        videoState = sharingInfo.videoState,
        users = presenter.selectedItems,
        role = role
    )
)?.let { result ->
    when (result) {
        is arrow.core.a.b -> {
            val videoPermissions = result.a
            androidx.activity.p.Y(
                AddSharingUsersEvent(
                    videoUuid = videoUuid,
                    users = listener.presenter.selectedItems.map(SharingUser::uuid).toTypedArray(),
                    role = role.value
                )
            )
            listener.updateMembers(videoPermissions.users)
        }

        is arrow.core.a.a_2 -> {
            val errorResponse = result.a
            val sharingPresenter = listener.presenter
            // Only one error snackbar job runs at a time
            sharingPresenter.showErrorJob?.cancel()
            // The snackbar runs in the presenter scope, so shareClicked does not wait for it to be
            // dismissed.
            sharingPresenter.showErrorJob = sharingPresenter.presenterScope.launch {
                @StringRes val errorMessageRes = when (errorResponse) {
                    // Only a missing connection gets its own message. Every other error uses the
                    // generic share error.
                    ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
                    else -> R.string.external_user_share_error
                }
                sharingPresenter.listener?.awaitChoice(messageRes = errorMessageRes)
            }
        }
    }
}.let { presenter.selectedItems.clear() }.also {
    // Retries until the compare-and-set wins against concurrent updates. It always ends COLLAPSED,
    // whatever the previous value was.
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
