/*
 * Ties a video view and an optional VideoPlayerController to lifecycle callbacks. Pause disposes
 * the held subscription before pausing playback, and destroy releases and clears the controller.
 * When the video starts, the view is marked loaded and playback is requested. Callers assign the
 * controller and disposable.
 */
package com.brilario.simulation.ui.widgets.pip

import com.brilario.simulation.ILifecycleListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerContract
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerController

import io.reactivex.disposables.Disposable

class PiPVideoPresenter(val videoView : VideoPlayerContract.VideoView) : ILifecycleListener, VideoPlayerContract.VideoListener {

    var videoPlayerController: VideoPlayerController? = null
    var disposable: Disposable? = null

    override fun onResume() {
        videoPlayerController?.onResume()
    }

    override fun onPause() {
        dispose()
        videoPlayerController?.onPause()
    }

    override fun onDestroy() {
        videoPlayerController?.release()
        // Cleared after release, so later lifecycle calls become no-ops through the safe calls.
        videoPlayerController = null
    }

    fun dispose() {
        this.disposable?.dispose()
    }

    override fun onVideoStart() {
        videoView.setLoaded(true)
        videoPlayerController?.videoPlayerView?.playVideoWhenReady()
    }
}
