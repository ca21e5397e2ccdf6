/*
 * Owns a VideoPlayerController for one video view and passes lifecycle calls on to it. Resume
 * resumes the player, and pause disposes any held Rx subscription before pausing the player.
 * Destroy releases the controller and sets it to null, so later lifecycle calls do nothing.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.os.Handler
import android.os.Looper
import com.brilario.simulation.ILifecycleListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerContract
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerController
import io.reactivex.disposables.Disposable

class VideoPagePresenter(val videoView: VideoPlayerContract.VideoView) : ILifecycleListener, VideoPlayerContract.VideoListener {

    private val viewHandler: Handler
    private var disposable: Disposable? = null
    internal var exoPlayerController: VideoPlayerController? = null

    init {
        exoPlayerController = VideoPlayerController(videoView, this)
        viewHandler = Handler(Looper.getMainLooper())
    }

    override fun onResume() {
        exoPlayerController?.onResume()
    }

    override fun onPause() {
        dispose()
        exoPlayerController?.onPause()
    }

    override fun onDestroy() {
        exoPlayerController?.release()
        exoPlayerController = null
    }

    override fun onVideoStart() {
        // The update is posted to the main looper, so the loaded flag is set on the UI thread
        // whatever thread reports the start.
        viewHandler.post { videoView.setLoaded(true) }
    }

    private fun dispose() {
        disposable?.dispose()
    }
}
