/*
 * Declares both directions of the video screen. VideoContract is what the screen implements, so it
 * can be told to play, pause, seek, switch pages, and show loading, error, details, bookmark and
 * share states; as a LifecycleObserver it can also be registered with a Lifecycle. The nested
 * VideoContractCallbacks carries events back from the screen, covering playback progress,
 * selection, bookmarking, load results and failures.
 */
package com.brilario.video

import androidx.lifecycle.LifecycleObserver
import com.brilario.core.overflow.BookmarkAction
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.model.VideoInfoModel

interface VideoContract : LifecycleObserver {
    fun updateVideo(sections: List<VideoSection>, video: VideoInfoModel)

    fun scrollToTop()
    fun playVideo()
    fun pauseVideo()
    fun seekTo(time: Long)
    fun setProgressTimes(progressTimes: LongArray)

    fun showPage(page: Int)
    fun hideControls()
    fun clearSelection()

    fun refreshOverview()
    fun reloadComments()

    fun showLoading()
    fun hideLoading()

    /**
     * captions may be null and date may be null, so an implementer must handle a call without
     * them.
     */
    fun showProgress(qualities: Map<String, String>, captions: List<*>?, date: String?)
    fun showDetails(details: VideoInfoModel)
    fun showBookmarks()
    fun showComments()
    fun showRetry()
    fun showError()
    fun showShare(details: VideoInfoModel)

    fun close()

    fun updateStarButton(isBookmarked: Boolean)
    fun displayFeedback(bookmarkAction: BookmarkAction)

    interface VideoContractCallbacks {

        fun onReady()
        fun onStart()
        fun onPlaybackInteraction()

        fun onMark(mark: Long)
        fun onSeek(position: Long, fromUser: Boolean)
        fun onComplete()
        fun onBuffer(position: Long)

        fun onBookmarkAdded(videoUuid: String)
        fun onOverflowAction(bookmarkAction: BookmarkAction)

        fun onStartTime(startTime: Long)
        fun onEndTime(endTime: Long)

        fun onTitle(title: String)

        // The duration is nullable, unlike onDurationChanged, which always gets a value.
        fun onDuration(duration: Long?)

        fun onItemsLoaded(items: List<VideoAnnotationViewModel>)

        // The only callback that returns a value; the caller asks for the mute state.
        fun isMuted(): Boolean

        fun onUrl(url: String)

        fun onFullscreen(fullscreen: Boolean)

        // item is nullable, so an implementer must handle a call with no item.
        fun onItemSelected(item: VideoAnnotationViewModel?, mark: Boolean)

        fun onFailure(error: Throwable)

        fun onDetailsChanged(newDetails: VideoInfoModel)

        // The timestamp is nullable: a share without one leaves it out of the link.
        fun onVideoLoaded(title: String, deepLink: String, timestamp: Long?)

        fun onRetry()

        fun onPosition(position: Long)

        fun onDismiss()

        fun onFinished()

        fun onTrackSelected(comments: List<VideoAnnotationViewModel>, index: Int, playing: Boolean)

        fun onDurationChanged(duration: Long)

    }

}
