package com.brilario.hive.video

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.domain.video.repository.IVideoRepository
import com.brilario.hive.video.analytics.HiveAnalyticsHelper
import com.brilario.hive.video.analytics.VideoAnalyticsModel
import com.brilario.hive.video.model.VideoCombinedViewModel
import com.brilario.hive.video.model.mapper.VideoMapper
import com.brilario.hive.video.model.mapper.VideoTagMapper
import io.reactivex.disposables.Disposable

class VideoPresenter (val videoRepository: IVideoRepository, val videoMapper: VideoMapper, val videoTagMapper: VideoTagMapper, val analytics: HiveAnalyticsHelper, val schedulerProvider: ISchedulerProvider) {

    companion object

    var videoTagsDisposable : Disposable? = null
    var videoDisposable : Disposable? = null

    var view: IVideoView? = null

    /**
     * Cancels both the tag stream and the progress analytics stream; a null disposable is skipped.
     */
    fun stopVideoTagsObservable() {
        videoTagsDisposable?.dispose()
        analytics.analyticsDisposable?.dispose()
    }

    /**
     * Does nothing without a view. The analytics model is replaced first, so later progress events
     * are counted against this id.
     */
    internal fun onVideoReceived(videoCombined: VideoCombinedViewModel, id: String) = view?.run {
        analytics.analyticsModel = VideoAnalyticsModel(id)
        setThumbnail(videoCombined.video.thumbnail)
        setVideo(videoCombined.video.urls)
        setVideoHeader(videoCombined.video)
        setVideoTags(videoCombined.tags)
    }

}
