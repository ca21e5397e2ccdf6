/*
 * Loads a video's sharing members, changes a member's role, and removes members, publishing the
 * results as a single view state flow. Each request runs on the io scheduler, is observed on the
 * main thread, and is disposed with the view model. loadVideo must run first, because the later
 * calls reuse the stored uuid and status and the loaded permissions. Per-member requests flag the
 * member as in progress on subscribe. applyVideo replaces the list on success, while failures
 * clear the flag and emit an error event.
 */
package com.brilario.video.sharing

import androidx.lifecycle.ViewModel
import arrow.core.Either
import com.brilario.analytics.generated.instances.AnalyticsEvents.VideoSharedWithEditEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents.VideoSharedWithRemoveEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents.VideoSharedWithViewEvent
import com.brilario.analytics.generated.instances.UpdateSharingUserEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.sharing.Role
import com.brilario.domain.user.UserRepository
import com.brilario.domain.video.model.VideoPermissions
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.sharing.model.SharedWithMemberModel
import com.brilario.video.sharing.model.SharingModelMarker
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SharedWithViewModel(
        internal val schedulerProvider: SchedulerProvider,
        private val userRepository: UserRepository,
        internal val videoRepository: VideoRepository,
        private val viewModelMapper: SharingModelMarker,
) : ViewModel() {
    private val viewStateFlow = MutableStateFlow(SharedWithViewState())
    /**
     * The public flow is the same instance as viewStateFlow, so writes through either one reach
     * collectors.
     */
    val viewState: MutableStateFlow<SharedWithViewState> by lazy { viewStateFlow }
    internal val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes in-flight requests, so their callbacks never touch state after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * With no replay, an event sent while nothing collects is dropped. The one-slot buffer lets
     * tryEmit queue one event for a slow collector without suspending.
     */
    val navigationEvents = MutableSharedFlow<ShareEvent>(extraBufferCapacity = 1)
    /**
     * The last loaded permissions, kept so onPermissionSelected can find the user object to send
     * back.
     */
    private var video: VideoPermissions? = null
    var videoUuid: String? = null
        private set
    private var videoStatus: String? = null

    /**
     * Stores the uuid and status for retries and analytics. Subscribing sets loading and clears
     * any earlier error flag. A null permissions payload becomes a BAD_REQUEST through
     * sharingResultMapper, so it shows the error state, as a Left does.
     */
    fun loadVideo(videoUuid: String, videoStatus: String) {
        this.videoUuid = videoUuid
        this.videoStatus = videoStatus
        // The repository's Single is untyped; it carries the permissions or an error code.
        @Suppress("UNCHECKED_CAST")
        (videoRepository.getSharingInfo(videoUuid) as Single<Either<ApiErrorCode, VideoPermissions?>>)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe { viewState.value = viewState.value.copy(isLoading = true, error = false) }
                .doOnError { setErrorState() }
                .map(sharingResultMapper())
                .subscribe(
                        {
                            when (it) {
                                is Either.Right -> applyVideo(it.value)
                                is Either.Left -> setErrorState()
                            }
                        },
                        { setErrorState() },
                )
                .addTo(disposables)
    }

    fun onNavigationClick() {
        navigationEvents.tryEmit(ShareEvent.NavigateBackEvent)
    }

    fun onRetryClicked() {
        // Before any load, both values fall back to empty strings.
        loadVideo(videoUuid ?: "", videoStatus ?: "")
    }

    /**
     * Analytics fire before any check, so a selection is tracked even when nothing is loaded or
     * the user is not found.
     */
    fun onPermissionSelected(permission: SharePermission, userUuid: String) {
        trackPermissionSelected(permission)
        // Only EDIT grants the editor role. VIEW_ONLY, REMOVE and any other value map to
        // read-only.
        val role =
                if (permission == SharePermission.EDIT) {
                    Role.EDITOR
                } else {
                    Role.READ_ONLY
                }
        // Returns silently if no video is loaded yet or the user is not among its members.
        val video = video ?: return
        val user = video.users.firstOrNull { it.uuid == userUuid } ?: return
        @Suppress("UNCHECKED_CAST")
        (videoRepository.shareVideo(videoUuid ?: "", video.state, listOf(user), role)
                as Single<Either<ApiErrorCode, VideoPermissions>>)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe(LoadingStartHandler(this, userUuid))
                .subscribe { result ->
                    when (result) {
                        is Either.Right -> {
                            androidx.activity.Analytics.track(UpdateSharingUserEvent(videoUuid, userUuid, role.value))
                            applyVideo(result.value)
                        }
                        is Either.Left -> {
                            // Clearing the flag restores the row, because a failed request leaves
                            // the member list unchanged.
                            setMemberFlag(userUuid, false)
                            navigationEvents.tryEmit(ShareEvent.ShowErrorEvent())
                        }
                    }
                }
                .addTo(disposables)
    }

    /**
     * ShareRevokeHandler clears the flag or applies the new list, depending on the result.
     */
    fun removeUser(userUuid: String) {
        @Suppress("UNCHECKED_CAST")
        (videoRepository.updateSharingTarget(videoUuid ?: "", userUuid)
                as Single<Either<ApiErrorCode, VideoPermissions>>)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe(LoadingStartHandler(this, userUuid))
                .subscribe(ShareRevokeHandler(this, userUuid))
                .addTo(disposables)
    }

    /**
     * Narrows a nullable success into a non-null one. A Right holding null becomes Left
     * BAD_REQUEST, and a Left passes through unchanged.
     */
    fun sharingResultMapper(): (Either<ApiErrorCode, VideoPermissions?>) -> Either<ApiErrorCode,
            VideoPermissions> {
        return { result: Either<ApiErrorCode, VideoPermissions?> ->
            when (result) {
                is Either.Right -> {
                    val permissions = result.value
                    if (permissions != null) {
                        Either.Right(permissions)
                    } else {
                        val error = ApiErrorCode.BAD_REQUEST
                        Either.Left(error)
                    }
                }
                is Either.Left -> result
            }
        }
    }

    private fun setErrorState() {
        viewState.value = viewState.value.copy(isLoading = false, error = true)
    }

    /**
     * Stores the permissions for later role changes and rebuilds every row with the in-progress
     * flag cleared. The two stable sorts put owners first, then editors, then the rest, each group
     * keeping server order. For example, viewer A, editor B, owner C, editor D becomes B, D, A, C
     * after the first sort and C, B, D, A after the second.
     */
    internal fun applyVideo(video: VideoPermissions) {
        this.video = video
        val members =
                video.users.map { user ->
                            var role = Role.fromValue(user.role)
                            SharedWithMemberModel(
                                    user.uuid,
                                    user.firstName,
                                    user.lastName,
                                    user.email,
                                    user.profilePicture,
                                    role,
                                    false,
                                    user.isAutomaticallyShared,
                                    user.isExternal
                            )
                        }
                        .sortedByDescending { it.role == Role.EDITOR }
                        .sortedByDescending { it.role == Role.OWNER }

        viewState.value =
                viewState.value.copy(
                        isLoading = false,
                        memberList = members,
                        isUserAccountVideoOwner = isCurrentUserOwner(members)
                )
    }

    /**
     * Copies only the row whose uuid matches and leaves the others as they are. An unknown uuid
     * leaves the list unchanged.
     */
    internal fun setMemberFlag(uuid: String, flag: Boolean) {
        val modelsWithInProgress =
                viewState.value.memberList.map {
                    if (it.uuid == uuid) {
                        SharedWithMemberModel(
                                it.uuid,
                                it.firstName,
                                it.lastName,
                                it.email,
                                it.profilePicture,
                                it.role,
                                flag,
                                it.isAutomaticallyShared,
                                it.isExternal,
                        )
                    } else {
                        it
                    }
                }

        viewState.value =
                viewState.value.copy(
                        memberList = modelsWithInProgress,
                        isUserAccountVideoOwner = isCurrentUserOwner(viewState.value.memberList)
                )
    }

    /**
     * Compares the first owner's uuid with the cached user's id. With no cached user, the
     * comparison is against null and returns false.
     */
    fun isCurrentUserOwner(users: List<SharedWithMemberModel>): Boolean {
        // A list without an owner compares as an empty uuid.
        return (users.filter { it.role == Role.OWNER }.firstOrNull()?.uuid ?: "") ==
                userRepository.getCachedUser()?.userId
    }

    /**
     * Each event carries the uuid and status stored by loadVideo. Any other permission value logs
     * nothing.
     */
    fun trackPermissionSelected(permission: SharePermission) {
        when (permission) {
            SharePermission.EDIT ->
                    androidx.activity.Analytics.track(VideoSharedWithEditEvent(videoUuid, videoStatus))
            SharePermission.VIEW_ONLY ->
                    androidx.activity.Analytics.track(VideoSharedWithViewEvent(videoUuid, videoStatus))
            SharePermission.REMOVE ->
                    androidx.activity.Analytics.track(VideoSharedWithRemoveEvent(videoUuid, videoStatus))
            else -> {}
        }
    }
}
