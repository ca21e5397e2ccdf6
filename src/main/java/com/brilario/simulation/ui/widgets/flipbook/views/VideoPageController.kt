package com.brilario.simulation.ui.widgets.flipbook.views

import android.os.Handler
import android.os.Looper
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.PlaybackListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayer
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerEventListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import io.reactivex.internal.disposables.b
import io.reactivex.internal.observers.k

/**
 * Connects page lifecycle to the player. Once onStop clears playerHelper, onStart and onPlay do
 * nothing to playback.
 */
class VideoPageController(
        vpView: VideoPlayerView
) : PlaybackListener, SimulationCallback {

    val player: VideoPlayer = vpView
    var playerHelper: VideoPlayerEventListener? = VideoPlayerEventListener(vpView, this)
    var pendingLoad: k<*>? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onStart() {
        playerHelper?.resumeIfPending()
    }

    /**
     * A pending load is disposed before pausing, so a fetch that finishes later cannot start this
     * video.
     */
    override fun onPlay() {
        pendingLoad?.let { disposable -> b.dispose(disposable) }
        this.playerHelper?.pauseAndRemember()
    }

    override fun onStop() {
        // Listener and player references are dropped after release so nothing reuses a released
        // player.
        playerHelper?.let { helper ->
            helper.player?.release()
            helper.listener = null
            helper.player = null
        }
        playerHelper = null
    }

    /* Video Playback Event listener Methods */
    override fun onVideoEnded() {
        // Controls are views, so hiding them is posted to the main looper.
        mainHandler.post {
            this.player.hideControls(true)
        }
    }
}
