package com.brilario.simulation.ui.stepvisuals

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.databinding.StepVisualsBinding
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.stepvisuals.videoplayer.ExoPlayerController
import com.brilario.simulation.ui.stepvisuals.videoplayer.ExoVideoSourceLoader
import com.brilario.simulation.ui.stepvisuals.videoplayer.PlaybackCallbacks
import timber.log.Timber

/**
 * Presenter for step visuals.
 *
 * Handles callbacks to manage all logic/interaction
 * for the step visuals.
 */
class StepVisualPresenter : SimulationCallback, StepVideoListener {

    var paused = false

    var binding: StepVisualsBinding? = null

    /**
     * Whether the current step has a video; SimulationPresenter sets it when a step is shown.
     */
    var isVideo = false

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    val handler = Handler(Looper.getMainLooper())

    // Controller for video playback
    var videoLoader: ExoVideoSourceLoader? = null

    var controller: ExoPlayerController? = null

    var playbackCallbacks: PlaybackCallbacks? = null

    /**
     * Resumes only if onPlay recorded a request. The flag is cleared afterwards so a repeated
     * onStart does not redo the resume.
     */
    override fun onStart() {
        controller?.let { playerController ->
            if (playerController.player?.isCurrentMediaItemSeekable == true) {
                val isResumeRequested = playerController.isResumeRequested
                if (isResumeRequested.get()) {
                    playerController.player?.seekToDefaultPosition()
                    playerController.player?.playWhenReady = true
                    playerController.showVideoFrame()
                    isResumeRequested.set(false)
                }
            }
        }
    }

    /**
     * Records a pending resume for the next onStart.
     */
    override fun onPlay() {
        controller?.let { playerController ->
            if (playerController.player?.playWhenReady == true) {
                playerController.player?.playWhenReady = false
                playerController.isResumeRequested.set(true)
            }
        }
    }

    /**
     * The player is released and all controller references are nulled, so later player events hit
     * the null check in ExoPlayerController.onIsLoadingChanged and return. Pending handler posts are then dropped,
     * so no queued runnable runs after the binding is gone.
     */
    override fun onStop() {
        Timber.d("onDestroy()")

        controller?.also {
            Timber.d("release()")
            val player = it.player
            if (player != null) {
                player.removeListener(it)
                player.release()
            }
            it.player = null
            it.callbacks = null
            it.visualListener = null
        }

        binding?.stepImage?.release()

        binding = null
        handler.removeCallbacksAndMessages(null)
    }

    override fun onVideoStart() {
        Timber.d("onVideoStart()")
        // Posted rather than called directly, so it runs on the main thread after the current
        // player callback returns.
        handler.post(
            RunnableDispatcher(this, 1)
        )
    }

    override fun updateTextureViewSize(width: Int, height: Int) {
        Timber.d("updateTextureViewSize($width,$height)")
        binding?.videoView?.run {
            val viewWidth = this.width.toFloat()
            val viewHeight = this.height.toFloat()

            val widthRatio = viewWidth / width
            val heightRatio = viewHeight / height

            // Example: a 1080x1920 view and a 1920x1080 video give widthRatio 0.5625 and
            // heightRatio 1.778. The else branch sets scaleX to 3.16, making the surface
            // 3413x1920, which is 16:9 again.
            var surfaceScaleX = 1f
            val surfaceScaleY: Float

            // Compute scale such that the video keeps its aspect ratio and fills the view
            if (widthRatio > heightRatio) {
                surfaceScaleY = widthRatio / heightRatio
            } else {
                surfaceScaleY = 1f
                surfaceScaleX = heightRatio / widthRatio
            }

            // Scaling about the view centre crops the overflow equally on both sides.
            val surfaceCenterX = (viewWidth / 2).toInt()
            val surfaceCenterY = (viewHeight / 2).toInt()

            setTransform(Matrix().apply {
                setScale(
                    surfaceScaleX,
                    surfaceScaleY,
                    surfaceCenterX.toFloat(),
                    surfaceCenterY.toFloat()
                )
            })
            // Reapply the transformation matrix on the next draw
            postInvalidate()
        }
    }

    /**
     * True only in state 3, which the controller logs as STATE_READY, while not loading and with
     * playWhenReady true. A null controller or player gives false.
     */
    fun isPlayingVideo(): Boolean {
        val isPlaying = controller?.let {
            it.player?.playbackState == 3 &&
                    it.player?.isLoading != true &&
                    it.player?.playWhenReady == true
        }
        Timber.d("isPlayingVideo():%s", isPlaying)
        return isPlaying ?: false
    }
}
