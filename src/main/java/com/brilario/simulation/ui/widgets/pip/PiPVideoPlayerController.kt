package com.brilario.simulation.ui.widgets.pip

import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.PlaybackListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerEventListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import io.reactivex.disposables.Disposable

/**
 * Drives the PiP video player from simulation lifecycle and playback-end events.
 */
class PiPVideoPlayerController(val player: VideoPlayerView): PlaybackListener, SimulationCallback {

    var videoPlayer: VideoPlayerEventListener? = null
    var disposable: Disposable? = null

    /**
     * Starts or resumes the video
     */
    override fun onStart() {
        videoPlayer?.resumeIfPending()
    }

    /**
     * Stops the video if necessary
     */
    override fun onPlay() {
        // The video is paused with pauseAndRemember so that onStart can resume it through
        // resumeIfPending.
        disposable?.dispose()
        videoPlayer?.pauseAndRemember()
    }

    /**
     * Stops the video and frees the resources
     */
    override fun onStop() {
        // Release first, then clear the references, so this controller never hands out a released
        // player.
        videoPlayer?.player?.release()
        videoPlayer?.listener = null
        videoPlayer?.player = null
        videoPlayer = null
    }

    override fun onVideoEnded() {
        player.showContent(true)
        // The video plays again from the start, with its content shown.
        videoPlayer?.player?.play()
        videoPlayer?.player?.seekToStart()
    }
}
