/*
 * Connects simulation lifecycle callbacks and playback-end events to a video player view through a
 * VideoPlayerEventListener presenter. onStart resumes pending playback. onPlay disposes the
 * current subscription and pauses the presenter. onStop releases the player and drops the
 * presenter, so the presenter calls in later callbacks do nothing.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.os.Handler
import android.os.Looper
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.widgets.common.videoplayer.PlaybackListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayer
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerEventListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import io.reactivex.disposables.Disposable

class GalleryVideoPlayer(videoPlayerView: VideoPlayerView) : SimulationCallback, PlaybackListener {
    internal val player: VideoPlayer = videoPlayerView
    private val mainHandler = Handler(Looper.getMainLooper())

    internal var presenter: VideoPlayerEventListener? = VideoPlayerEventListener(videoPlayerView, this)

    var subscription: Disposable? = null

    override fun onStart() = presenter?.resumeIfPending() ?: Unit

    override fun onPlay() {
        subscription?.dispose()
        presenter?.pauseAndRemember()
    }

    override fun onStop() {
        presenter?.let {
            it.player?.release()
            it.listener = null
            it.player = null
        }
        // Once this is null, onStart and onPlay only touch the subscription.
        presenter = null
    }

    override fun onVideoEnded() {
        // Posting to the main-looper Handler makes the dispatcher run on the main thread,
        // whichever thread reports the end of the video.
        mainHandler.post(RunnableDispatcher(this, 5))
    }
}
