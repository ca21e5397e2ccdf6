/*
 * Hosts the PiP video. It forwards the start, play and stop callbacks to the controller and owns
 * the listener that resizes the player view. onStop runs the controller's onStop first, then
 * clears the view references and detaches the size listener from the player.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import com.brilario.simulation.ui.widgets.pip.PiPVideoPlayerController
import com.brilario.simulation.ui.widgets.pip.PiPWidget

class PiPVideoView(context: Context, attrs: AttributeSet?) : PiPViewBase(context, attrs, 0), SimulationCallback {
    var assetProvider: SimulationAssetRepository? = null
    internal var playerView: PlayerView? = null
    internal var progressBar: ProgressBar? = null
    internal var pipImageViewBorder: View? = null
    internal var videoContainer: View? = null
    internal var videoPlayerController: VideoPlayerView? = null
    internal var pipPresenter: PiPVideoPlayerController? = null
    /**
     * lateinit: reading pip before it is assigned throws, and PiPPlayerListener reads it on every
     * size change.
     */
    lateinit var pip: PiPWidget

    /**
     * The same instance is exposed through listener and removed from the player in onStop.
     */
    private val playerListener = PiPPlayerListener(this)

    val listener: Player.Listener
        get() = playerListener

    override fun onStart() { pipPresenter?.onStart() }

    override fun onPlay() { pipPresenter?.onPlay() }

    override fun onStop() {
        // Only the first call that finds a presenter does this cleanup; later calls skip it
        // because pipPresenter is then null.
        pipPresenter?.let {
            it.onStop()
            pipPresenter = null
            playerView = null
            progressBar?.let { progressBar = null }
            pipImageViewBorder = null
        }

        // Runs on every call, with or without a presenter.
        videoPlayerController?.player?.removeListener(playerListener)
    }
}
