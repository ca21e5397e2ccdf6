package com.brilario.simulation.ui.stepvisuals.videoplayer

import androidx.compose.animation.core.t1
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.c1
import com.google.android.exoplayer2.d1
import com.google.android.exoplayer2.m
import com.google.android.exoplayer2.n
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.o0
import com.google.android.exoplayer2.q1
import com.google.android.exoplayer2.trackselection.k
import com.google.android.exoplayer2.video.q
import com.brilario.core.firebase.EventLogger
import com.brilario.simulation.ui.stepvisuals.StepVideoListener
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.stepvisuals.VideoSourceLoader
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wrapper around ExoPlayer
 *
 * This class handles communication
 * with ExoPlayer and handles playback of videos.
 */
class ExoPlayerController(
    videoSource: ExoVideoSourceLoader,
    visualListener: StepVisualPresenter
) : d1.c {

    // Observer of the playback events
    var callbacks: PlaybackCallbacks? = null

    val videoSource: VideoSourceLoader = videoSource

    /**
     * onPlay sets this flag and StepVisualPresenter.onStart clears it once playback is resumed.
     */
    val isResumeRequested = AtomicBoolean(false)

    /**
     * Nullable so that onStop can drop it. Event handlers treat null as already released.
     */
    var player: n? = videoSource.player

    var visualListener: StepVideoListener? = visualListener

    /**
     * Registration happens during construction, so the player can call this object before the
     * caller has stored it.
     */
    init {
        // Register this controller on the player's listener set
        videoSource.player.l.a(this)
    }

    override fun C(isPlaying: Boolean) {
        Timber.v("hasVideoStarted($isPlaying)")
        // Avoid to handle this when exoplayer is released
        val player = this.player
        if (player == null) {
            Timber.v("ExoPlayerController has been released.")
            return
        }

        // A false isPlaying while B() is still true re-sizes the view and posts onVideoStart2
        // again.
        if (!isPlaying && player.B()) {
            showVideoFrame()
        }
    }

    override fun E(commands: d1.a) {}

    override fun G(value: Int) {}

    override fun I(deviceInfo: m) {}

    override fun J(reason: Int, oldPosition: d1.d, newPosition: d1.d) {}

    override fun L(metadata: o0) {}

    override fun M(flag: Boolean) {}

    override fun N(events: d1.b) {}

    override fun P(value: Int, flag: Boolean) {}

    override fun Q(value: Int) {}

    override fun S(list: List<Any?>) {}

    override fun V(parameters: k) {}

    override fun W(first: Int, second: Int) {}

    override fun X(parameters: c1) {}

    /**
     * Crash reporting and logging come first, so the error is recorded even if the callback
     * throws.
     */
    override fun Y(error: ExoPlaybackException) {
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(error)
        t1.j(error.message, ", Data: onPlayerError()", false)
        crashlytics?.log("onPlayerError()")
        EventLogger.logBreadcrumb("onPlayerError()")
        Timber.e(error, "onPlayerError()")

        callbacks?.onPlayerError()
    }

    override fun Z(tracks: q1) {}

    override fun a(videoSize: q) {}

    override fun a0(flag: Boolean) {}

    override fun d0(value: Int, flag: Boolean) {}

    override fun e0(value: Float) {}

    override fun f(metadata: com.google.android.exoplayer2.metadata.a) {}

    override fun g() {}

    override fun g0(value: Int) {}

    override fun h(flag: Boolean) {}

    override fun h0(mediaItem: n0?, value: Int) {}

    /**
     * Only states 3 and 4 act. States 1 and 2 are just logged.
     */
    override fun i0(state: Int, playWhenReady: Boolean) {
        when (state) {
            1 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_IDLE")
            }
            2 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_BUFFERING")
            }
            3 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_READY")
                // When player is null, isLoading reads as null and still passes this check.
                // showVideoFrame then skips the resize and only posts onVideoStart2.
                if (playWhenReady && player?.isLoading != true) {
                    Timber.i("state changed: display video view")
                    showVideoFrame()
                }
            }
            4 -> {
                // If state 4 is reached without playWhenReady, it is ignored and no callback is
                // sent.
                if (playWhenReady) {
                    Timber.v("state changed: hide video view, videoEventListener:onTransitionComplete()")
                    player?.n(false)
                    callbacks?.onTransitionComplete()
                }
            }
        }
    }

    override fun j0(error: ExoPlaybackException?) {}

    /**
     * Example: J 1440 and N 1.3333 give 1919.95, and toInt truncates this to 1919.
     */
    fun showVideoFrame() {
        val format = player?.b()
        format?.let {
            val viewWidth = (it.J * it.N).toInt()
            visualListener?.updateTextureViewSize2(
                viewWidth,
                it.K
            )
        }
        visualListener?.onVideoStart2()
    }

    override fun q(value: Int) {}

    override fun q0(flag: Boolean) {}

    override fun t() {}

    override fun u(cues: com.google.android.exoplayer2.text.c) {}

    override fun z(value: Int) {}
}
