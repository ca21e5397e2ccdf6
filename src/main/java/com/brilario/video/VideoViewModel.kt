/*
 * Holds the state and event handling for a video screen: the current video UUID, the attached view
 * and a listener object that the view calls for playback, analytics, sharing, bookmark and error
 * events. Loading goes through the companion's loadVideo. It disposes any earlier load, fetches on
 * the io scheduler and hands results, on the main thread, to handler objects that get this
 * ViewModel. Most listener methods send an analytics event built from analytics.model, then drive
 * the view. Every view call is null-safe, and onCleared disposes every subscription and detaches
 * the view.
 */
package com.brilario.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.NextVideoManualAnalyticsEvent
import com.brilario.analytics.generated.instances.VideoFastForwardAnalyticsEvent
import com.brilario.analytics.generated.instances.VideoLoadAnalyticsEvent
import com.brilario.analytics.generated.instances.VideoPauseAnalyticsEvent
import com.brilario.analytics.generated.instances.VideoRewindAnalyticsEvent
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.ServerException
import com.brilario.core.firebase.EventLogger
import com.brilario.core.lifecycle.Result
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.share.ShareHelper
import com.brilario.data.api.NetworkConnectivityLiveData
import com.brilario.data.sharedpreferences.SubtitlePreferences
import com.brilario.domain.heartbeat.HeartbeatService
import com.brilario.domain.procedure.ProcedureBookmarkManager
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserRepository
import com.brilario.domain.user.VerificationActionResolver
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.model.mapper.MapperDependencies
import com.brilario.domain.video.comments.model.CommentsContainerModel
import com.brilario.domain.video.model.VideoModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlin.math.roundToLong

class VideoViewModel(
    private val commentsRepository: CommentsRepository,
    private val videoRepository: VideoRepository,
    private val videoMapper: MapperDependencies,
    internal val analytics: VideoProgressTracker,
    private val schedulerProvider: SchedulerProvider,
    private val userRepository: UserRepository,
    private val shareHelper: ShareHelper,
    private val updateBookmarkUseCase: ProcedureBookmarkManager,
    private val verificationUseCase: VerificationActionResolver,
    private val ccSharedPrefsManager: SubtitlePreferences,
    private val periodicHeartbeatUseCase: HeartbeatService,
    val networkLiveData: NetworkConnectivityLiveData
) : ViewModel() {

    /**
     * Set only in onBookmarkAdded. While it is null, loadVideo, onDetailsChanged, onOverflowAction
     * and onRetry do nothing, and onItemSelected sends no event.
     */
    private var videoUuid: String? = null

    val indexLiveData = MutableLiveData<Int>()

    var videoLiveData = MutableLiveData<Result<VideoInfoModel>>()

    /**
     * Only the latest video load is kept here, so loadVideo can dispose the one before it before
     * starting another.
     */
    private var loadVideoDisposable: Disposable? = null

    /**
     * Holds the comments-fetch and account-members subscriptions. It is disposed as a whole only
     * in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Kept apart from compositeDisposable so that a new overflow action can cancel the bookmark
     * request still pending.
     */
    private var bookmarkDisposable: Disposable? = null

    /**
     * Attached from outside the ViewModel. Each use goes through a safe call, so callbacks change
     * no UI while it is null.
     */
    var view: VideoContract? = null

    /**
     * Read once from the repository's cache when the ViewModel is built. Its userId, or an empty
     * string when there is no user, is the key for the saved caption language.
     */
    val currentUser: UserModel? = userRepository.getCachedUser()

    val listener = object : VideoContract.VideoContractCallbacks {

        override fun onTrackSelected(comments: List<VideoAnnotationViewModel>, index: Int, playing: Boolean) {
            if (playing) view?.reloadComments()
            // index is 1-based among OBJECTIVE-tagged comments only, so index 1 picks the first
            // objective and must not exceed the objective count. The tag is upper-cased with
            // Locale.ROOT before comparing.
            val objective = comments
                .filter { it.tagLevel.uppercase(Locale.ROOT) == "OBJECTIVE" }[index - 1]

            androidx.activity.Analytics.track(
                AnalyticsEvents.ObjectiveSelectedEvent(objective.uuid, analytics.model?.status ?: "")
            )
            // The seek uses the chosen objective's playbackTimestamp, converted to
            // milliseconds-as-Long only by toLong().
            view?.seekTo(objective.playbackTimestamp.toLong())
        }

        // Reports muted when the user's abilities contain the current video UUID. It is false for
        // every user while videoUuid is null, unless abilities holds null.
        override fun isMuted() = userRepository.abilities.contains(videoUuid)

        override fun onUrl(language: String) {
            androidx.activity.Analytics.track(AnalyticsEvents.CaptionLanguageSelectedEvent(language, videoUuid))
            // Writes under the same key that onDetailsChanged reads, so the choice is restored the
            // next time details arrive. apply() writes asynchronously.
            ccSharedPrefsManager.prefs.edit().putString(currentUser?.userId.orEmpty(), language).apply()
        }

        // Restarts progress tracking from the given position.
        override fun onPosition(position: Long) = analytics.onStartTracking(position)

        override fun onStartTime(position: Long) {
            analytics.model?.run {
                // Sent only when the analytics model exists. The position travels as its decimal
                // string.
                androidx.activity.Analytics.track(VideoFastForwardAnalyticsEvent(uuid, position.toString(), loadUuid, status))
            }
        }

        override fun onMark(position: Long) {
            analytics.run {
                val model = model
                androidx.activity.Analytics.track(AnalyticsEvents.MarkEvent(model?.uuid ?: "", model?.status ?: ""))
                // The mark is tracked first, then tracking restarts at the marked position.
                onStartTracking(position)
            }
        }

        // isPlaying picks which event is sent, and tracking restarts at the new position in both
        // cases.
        override fun onSeek(position: Long, isPlaying: Boolean) {
            analytics.run {
                if (isPlaying) {
                    model?.run {
                        androidx.activity.Analytics.track(NextVideoManualAnalyticsEvent(uuid, loadUuid, status))
                    }
                } else {
                    val model = model
                    androidx.activity.Analytics.track(AnalyticsEvents.SeekPausedEvent(model?.uuid ?: "", model?.status ?: ""))
                }
                onStartTracking(position)
            }
        }

        override fun onPlaybackInteraction() {
            val model = analytics.model
            androidx.activity.Analytics.track(AnalyticsEvents.PlaybackInteractionEvent(model?.uuid ?: "", model?.status ?: ""))
        }

        override fun onDurationChanged(position: Long) {
            analytics.run {
                model?.run {
                    androidx.activity.Analytics.track(VideoLoadAnalyticsEvent(loadUuid, uuid, status))
                }
                model?.run {
                    val duration = position.toFloat()
                    // Stores the milestone positions as fractions of the new duration, rounded to
                    // Long. For example, a duration of 120000 gives 30000, 60000, 90000 and 117600
                    // for the keys 0.25, 0.5, 0.75 and 0.98. With no analytics model, neither
                    // block runs.
                    progressTimes = mapOf(
                        "0.25" to (0.25f * duration).roundToLong(),
                        "0.5" to (0.5f * duration).roundToLong(),
                        "0.75" to (0.75f * duration).roundToLong(),
                        "0.98" to (duration * 0.98f).roundToLong()
                    )
                }
            }
        }

        override fun onTitle(speed: String) {
            androidx.activity.Analytics.track(AnalyticsEvents.PlaybackSpeedChangedEvent(speed, videoUuid))
        }

        override fun onReady() {
            // Starts the periodic heartbeat. onFinished is what cancels it.
            periodicHeartbeatUseCase.run()
        }

        override fun onBuffer(position: Long) {
            analytics.model?.run {
                androidx.activity.Analytics.track(VideoRewindAnalyticsEvent(uuid, position.toString(), loadUuid, status))
            }
        }

        // Forwards the position to analytics.onTick.
        override fun onEndTime(position: Long) = analytics.onTick(position)

        override fun onItemsLoaded(items: List<VideoAnnotationViewModel>) {
            // Each annotation's displayTimestamp becomes one Long progress marker, in list order.
            view?.setProgressTimes(items.map(VideoAnnotationViewModel::displayTimestamp)
                .map { it.toLong() }.toLongArray())
        }

        override fun onDetailsChanged(video: VideoInfoModel) {
            // Falls back to an empty string when no language has been saved for this user.
            val language =
                ccSharedPrefsManager.prefs.getString(currentUser?.userId.orEmpty(), "") ?: ""
            val plan = userRepository.plan
            // The video is re-copied with the current videoUuid and the user's plan, so every view
            // call below gets those values rather than the ones received.
            videoUuid?.let { uuid ->
                video.copy(uuid = uuid, userSubscription = plan).let { video ->
                    view?.run {
                        close()
                        // Subtitle track names are lower-cased with Locale.ROOT, for example "EN"
                        // to "en", so they match the same way on any device locale.
                        showProgress(video.urls, video.subtitleTracks.map { it.lowercase(Locale.ROOT) }, language)
                        showShare(video)
                        refreshOverview()
                        showComments()
                        // showDetails runs between showLoading and hideLoading. Playback is paused
                        // after the details are shown.
                        showLoading()
                        showDetails(video.copy(uuid = uuid))
                        hideLoading()
                        pauseVideo()

                        // Each tab is only offered when the video grants the matching permission.
                        val permissions = video.permissions
                        // The tab order is fixed as workflow, analytics, comments. listOfNotNull
                        // drops each denied one, so a video with only READ_COMMENTS yields just
                        // the comments tab.
                        updateVideo(
                            listOfNotNull(
                                if (permissions.contains(VideoInfoModel.VrpPermission.RETRIEVE_ANNOTATION.value)) VideoSection.WORKFLOW else null,
                                if (permissions.contains(VideoInfoModel.VrpPermission.READ_ANALYTICS.value)) VideoSection.ANALYTICS else null,
                                if (permissions.contains(VideoInfoModel.VrpPermission.READ_COMMENTS.value)) VideoSection.COMMENTS else null
                            ),
                            video
                        )

                        // The result is cast unchecked to a Single of Either. It is handled by
                        // CommentsLoadResultHandler on the main thread, and the subscription joins
                        // compositeDisposable.
                        if (permissions.contains(VideoInfoModel.VrpPermission.READ_COMMENTS.value)) {
                            @Suppress("UNCHECKED_CAST")
                            (commentsRepository.fetchComments(video.uuid) as Single<arrow.core.Either<Throwable, CommentsContainerModel>>)
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.mainThread())
                                .subscribe { result -> CommentsLoadResultHandler(this@VideoViewModel)(result) }
                                .apply { compositeDisposable.add(this) }
                        }
                    }
                }
            }
        }

        override fun onDuration(duration: Long?) {
            // A null or zero duration sends no pause event. Any other value is sent as a string
            // with the model's ids.
            duration?.takeUnless { it == 0L }?.run {
                analytics.model?.run {
                    androidx.activity.Analytics.track(VideoPauseAnalyticsEvent(uuid, duration.toString(), loadUuid, status))
                }
            }
        }

        override fun onFullscreen(fullscreen: Boolean) {
            // Entering fullscreen scrolls to the top, and leaving it shows bookmarks.
            if (fullscreen) view?.scrollToTop() else view?.showBookmarks()
        }

        override fun onComplete() {
            // Reloads the current video through the companion loader.
            loadVideo(this@VideoViewModel)
        }

        override fun onVideoLoaded(title: String, deepLink: String, timestamp: Long?) {
            shareHelper.run {
                // The share text is the localized title line, a colon and the deep link. Then
                // comes "&t=<timestamp>" only when a timestamp is given, for example "&t=42", then
                // fixed channel and feature parameters and a blank line.
                share(title, "${context.getString(R.string.share_video_deeplink_format, title)}: $deepLink" +
                        (timestamp?.let { "&t=$it" } ?: "") +
                        "&~channel=In-App%20Android%20notification&~feature=Share%20Video\n\n", true)
            }
        }

        override fun onBookmarkAdded(uuid: String) {
            // The UUID must be stored before loadVideo, which reads it from the ViewModel.
            videoUuid = uuid
            loadVideo(this@VideoViewModel)
        }

        // item must be non-null: both the event and the seek dereference it with !!. Comments
        // reload before the seek only while playing.
        override fun onItemSelected(item: VideoAnnotationViewModel?, playing: Boolean) {
            videoUuid?.run {
                androidx.activity.Analytics.track(
                    AnalyticsEvents.AnnotationAnalyticsEvent(item!!.uuid, this, analytics.model?.status ?: "")
                )
            }
            if (playing) view?.reloadComments()
            view?.seekTo(item!!.playbackTimestamp.toLong())
        }

        override fun onFinished() {
            periodicHeartbeatUseCase.cancel()
        }

        override fun onDismiss() {
            analytics.run {
                val model = model
                androidx.activity.Analytics.track(AnalyticsEvents.ReplayEvent(model?.uuid ?: "", model?.status ?: ""))
                // Replay resets tracking to zero before the player is seeked back to the start.
                onStartTracking(0L)
            }
            view?.seekTo(0L)
            view?.reloadComments()
        }

        override fun onOverflowAction(bookmarkAction: BookmarkAction) {
            // Disposing first drops any earlier bookmark result. With no videoUuid, the field
            // becomes null and nothing is sent.
            bookmarkDisposable?.dispose()
            bookmarkDisposable = videoUuid?.let {
                updateBookmarkUseCase.applyBookmark(bookmarkAction, it)
                    .subscribe({
                        view?.run {
                            // On success the star is set filled for ADD_BOOKMARK and unfilled for
                            // REMOVE_BOOKMARK, and feedback is shown for the action.
                            updateStarButton(bookmarkAction == BookmarkAction.ADD_BOOKMARK)
                            displayFeedback(bookmarkAction)
                        }
                    }, {
                        view?.run {
                            showPage(
                                when (bookmarkAction) {
                                    BookmarkAction.ADD_BOOKMARK -> R.string.video_not_bookmarked
                                    BookmarkAction.REMOVE_BOOKMARK -> R.string.bookmark_not_removed
                                }
                            )
                            hideControls()
                        }
                    })
            }
        }

        override fun onRetry() {
            videoUuid?.run {
                // The view's selection is cleared when the request is subscribed. map { } discards
                // the emitted value. Success calls showError and failure shows unknown_error.
                videoRepository.getAccountMembers(this)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .doOnSubscribe { view?.clearSelection() }
                    .map { }
                    .subscribe({
                        view?.showError()
                    }, {
                        view?.showPage(R.string.unknown_error)
                    }).apply { compositeDisposable.add(this) }
            }
        }

        override fun onFailure(throwable: Throwable) {
            // The view is closed before any error message is chosen.
            view?.close()
            when (throwable) {
                is ServerException -> when (throwable.statusCode) {
                    // Only a ServerException whose statusCode equals the FORBIDDEN code offers a
                    // retry. Every other server status shows the generic error.
                    ApiErrorCode.FORBIDDEN.code -> view?.showRetry()
                    else -> view?.showPage(R.string.unknown_error)
                }
                is NoInternetConnectionException -> view?.showPage(R.string.android_error_videos_internet)
                is NoResponseException -> view?.showPage(R.string.error_video_connectivity)
                else -> view?.showPage(R.string.unknown_error)
            }
        }

        override fun onStart() {
            // Only REQUEST_VERIFICATION leads to playVideo. Every other action does nothing.
            when (verificationUseCase.resolveVerificationAction()) {
                VerificationActionResolver.VerificationAction.REQUEST_VERIFICATION -> view?.playVideo()
                else -> {
                }
            }
        }
    }

    companion object {

        /**
         * Takes the ViewModel explicitly, because a companion function has no instance of its own.
         * It disposes the previous load first, so results of an older request are never delivered.
         */
        private fun loadVideo(videoViewModel: VideoViewModel) {
            videoViewModel.loadVideoDisposable?.dispose()
            videoViewModel.videoUuid?.run {
                // The UUID is recorded as a crash key and as a breadcrumb before the request
                // starts, so failures during the load carry it.
                EventLogger.crashlytics?.setCustomKey("video_uuid", this)
                EventLogger.logBreadcrumb("video_uuid $this")
                // The repository result is cast unchecked to a Single of Either.
                // LoadingStartHandler runs on subscribe, and VideoLoadResultHandler receives the
                // result together with the UUID that was loaded.
                @Suppress("UNCHECKED_CAST")
                (videoViewModel.videoRepository.getVideo(this) as Single<arrow.core.Either<Throwable, VideoModel>>)
                    .subscribeOn(videoViewModel.schedulerProvider.io())
                    .observeOn(videoViewModel.schedulerProvider.mainThread())
                    .doOnSubscribe { disposable -> LoadingStartHandler(videoViewModel)(disposable) }
                    .subscribe { result -> VideoLoadResultHandler(videoViewModel, this)(result) }
                    .apply { videoViewModel.loadVideoDisposable = this }
            }
        }
    }

    override fun onCleared() {
        // Disposes the load, the bookmark request and all collected subscriptions. Clearing view
        // then turns any later listener call's UI updates into no-ops.
        loadVideoDisposable?.dispose()
        bookmarkDisposable?.dispose()
        compositeDisposable.dispose()
        view = null
        super.onCleared()
    }
}
