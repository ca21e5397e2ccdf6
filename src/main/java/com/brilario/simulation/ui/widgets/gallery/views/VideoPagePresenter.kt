/*
 * Connects a video view to a VideoPlayerController and forwards lifecycle events to it. Pause
 * disposes the current subscription before pausing the player. Destroy releases the controller and
 * then sets it to null, so any later call made through ?. does nothing. The player's start
 * callback marks the view as loaded on the main thread.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.os.Handler
import android.os.Looper
import com.brilario.simulation.ILifecycleListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerContract
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerController
import io.reactivex.disposables.Disposable

internal class VideoPagePresenter(internal val videoView: VideoPlayerContract.VideoView) : ILifecycleListener, VideoPlayerContract.VideoListener
{
    // View updates are posted to the main looper, whatever thread the player callback runs on.
    private val viewHandler = Handler(Looper.getMainLooper())

    internal var exoPlayerController: VideoPlayerController? = VideoPlayerController(videoView, this)
    internal var disposable: Disposable? = null

    override fun onResume()
    {
        exoPlayerController?.onResume()
    }

    override fun onPause()
    {
        dispose()
        exoPlayerController?.onPause()
    }

    override fun onDestroy()
    {
        exoPlayerController?.release()
        exoPlayerController = null
    }

    override fun onVideoStart()
    {
        viewHandler.post {
            videoView.setLoaded(true)
        }
    }

    internal fun dispose()
    {
        // The disposable is not cleared afterwards, so a repeated call disposes the same object
        // again.
        disposable?.dispose()
    }
}
