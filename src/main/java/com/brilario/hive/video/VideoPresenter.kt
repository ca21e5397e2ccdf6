/*
 * Loads a video and its tags and hands them to the attached view. During playback it scrolls the
 * view to each tag as playback reaches it, alongside a progress analytics stream.
 * retrieveVideoAndTags zips the two repository loads, and on success onVideoReceived replaces the
 * analytics model for that video id before filling the view. startTagsAt can be called again with
 * a new position; each call first disposes the running tag and analytics streams, so one set runs
 * at a time. With a null view, results and errors are dropped.
 */
package com.brilario.hive.video

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.domain.video.repository.IVideoRepository
import com.brilario.hive.HiveLauncher
import com.brilario.hive.video.analytics.HiveAnalyticsHelper
import com.brilario.hive.video.analytics.VideoAnalyticsModel
import com.brilario.hive.video.model.VideoCombinedViewModel
import com.brilario.hive.video.model.VideoTagViewModel
import com.brilario.hive.video.model.VideoViewModel
import com.brilario.hive.video.model.mapper.VideoMapper
import com.brilario.hive.video.model.mapper.VideoTagMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class VideoPresenter (val videoRepository: IVideoRepository, val videoMapper: VideoMapper, val videoTagMapper: VideoTagMapper, val analytics: HiveAnalyticsHelper, val schedulerProvider: ISchedulerProvider) {

    companion object

    /**
     * Set by startTagsAt and disposed by stopVideoTagsObservable.
     */
    var videoTagsDisposable : Disposable? = null
    var videoDisposable : Disposable? = null

    /**
     * Every callback reaches the view through a safe call, so while this is null results are
     * dropped silently.
     */
    var view: IVideoView? = null

    fun stopVideoTagsObservable() {
        videoTagsDisposable?.dispose()
        analytics.analyticsDisposable?.dispose()
    }

    /**
     * Loads the video and its tags together: the view gets both, or the error and closes.
     */
    fun retrieveVideoAndTags(uuid: String) {
        // The token is read from HiveLauncher.userModel once per call, and both requests use it.
        val token = HiveLauncher.userModel.token
        // zip emits only when both singles succeed; the first error goes to VideoErrorConsumer. No
        // scheduler is set here, so callbacks run wherever the repository singles emit.
        videoDisposable = Single.zip(
                videoRepository.getVideo(token, uuid).map(VideoMapping(this)),
                videoRepository.getVideoTags(token, uuid).map(VideoTagMapping(this)),
                BiFunctionAdapter { video, tags -> CombineVideoAndTags(video as VideoViewModel, tags as List<VideoTagViewModel>) })
                .subscribe(VideoReceivedConsumer(this, uuid), VideoErrorConsumer(this))
    }

    /**
     * From the playback position on, scrolls the view to each tag as the video reaches it, and
     * starts the progress analytics from the same position.
     */
    @Suppress("UNCHECKED_CAST")
    fun startTagsAt(millis: Long, tags: List<VideoTagViewModel>) {
        stopVideoTagsObservable()
        // Emits the position once; TagsAfterMillis swaps it for the remaining tags, which are
        // flattened and each delayed relative to millis, so they arrive in timestamp order.
        videoTagsDisposable = Observable.just<Any>(millis)
                .map(TagsAfterMillis(tags, millis))
                .flatMapIterable(ListIdentity as Function<Any, Iterable<Any>>)
                .flatMap(TagDelay(millis) as Function<Any, ObservableSource<Any>>)
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(ProgressAnalyticsStarter(this, millis))
                .subscribe(ScrollToTagConsumer(this, tags), TagsErrorConsumer(this))
    }

    /**
     * The whole body sits inside view?.run, so analyticsModel is replaced only when a view is
     * attached, and before the view is filled.
     */
    internal fun onVideoReceived(videoCombined: VideoCombinedViewModel, id: String) = view?.run {
        analytics.analyticsModel = VideoAnalyticsModel(id)
        setThumbnail(videoCombined.video.thumbnail)
        setVideo(videoCombined.video.urls)
        setVideoHeader(videoCombined.video)
        setVideoTags(videoCombined.tags)
    }

}
