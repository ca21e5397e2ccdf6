/*
 * Links a VideoPlayerView and its VideoPlayerEventListener to the simulation lifecycle. onStart
 * resumes pending playback, while onPlay cancels any in-flight load and pauses while remembering
 * state. onStop releases the player and drops the helper and the pending load for good. The load
 * extension in VideoPageView fills pendingLoad.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.os.Handler
import android.os.Looper
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.PlaybackListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayer
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerEventListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import io.reactivex.disposables.Disposable

class VideoPageController(
        vpView: VideoPlayerView
) : PlaybackListener, SimulationCallback {

    val player: VideoPlayer = vpView
    /**
     * The helper gets this controller as its playback listener.
     */
    var playerHelper: VideoPlayerEventListener? = VideoPlayerEventListener(vpView, this)
    var pendingLoad: Disposable? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onStart() {
        playerHelper?.resumeIfPending()
    }

    override fun onPlay() {
        pendingLoad?.dispose()
        this.playerHelper?.pauseAndRemember()
    }

    /**
     * Once this runs, playerHelper is null, so onStart and onPlay do nothing and PlayerUriHandler
     * loads nothing.
     */
    override fun onStop() {
        playerHelper?.let { helper ->
            helper.player?.release()
            // Clearing the listener and player unlinks the helper from this controller and the
            // released player.
            helper.listener = null
            helper.player = null
        }
        playerHelper = null
        pendingLoad?.dispose()
        pendingLoad = null
    }

    /* Video Playback Event listener Methods */
    override fun onVideoEnded() {
        // The content view is shown again in place of the loading bar; views are touched on the
        // main looper.
        mainHandler.post {
            this.player.showContent(true)
        }
    }
}
