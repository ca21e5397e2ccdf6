package com.brilario.simulation.ui.widgets.common.videoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.c1
import com.google.android.exoplayer2.d1
import com.google.android.exoplayer2.m
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.o0
import com.google.android.exoplayer2.q1
import com.google.android.exoplayer2.trackselection.k
import com.google.android.exoplayer2.video.q
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class VideoPlayerEventListener(
    var player: VideoPlayer?,
    var listener: PlaybackListener?
) : d1.c {

    /**
     * Set by pauseAndRemember. It stays set until pauseIfPlaying returns true inside
     * resumeIfPending.
     */
    private val resumePending = AtomicBoolean(false)

    /**
     * Registers itself at construction. With a null player no events ever arrive.
     */
    init {
        player?.setEventListener(this)
    }

    override fun I(item: m?) {}

    /**
     * Notifies only when canPlayWhenReady accepts the value. After release the event is only
     * logged.
     */
    override fun C(playWhenReady: Boolean) {
        player?.let {
            if (it.canPlayWhenReady(playWhenReady)) {
                listener?.onVideoEnded()
            }
        } ?: Timber.v("ExoPlayerController has been released.")
    }

    override fun Q(playbackState: Int) {
    }

    override fun Y(error: ExoPlaybackException) {
        Timber.w(error, "onPlayerError()")
    }

    override fun i0(playbackState: Int, playWhenReady: Boolean) {
        Timber.v("state changed: playWhenReady: $playWhenReady : $playbackState")
        // 4: playback reached the end
        if (playbackState == 4
            && playWhenReady
        ) {
            // Paused before the rewind, so the video waits at the start instead of replaying.
            player?.pause()
            player?.seekToStart()
        }
    }

    override fun j0(error: ExoPlaybackException?) {}

    override fun d0(repeatMode: Int, shuffleModeEnabled: Boolean) {}

    override fun z(repeatMode: Int) {}

    override fun q(reason: Int) {
        Timber.w("onPositionDiscontinuity() reason: $reason")
    }

    /**
     * The pause is remembered only when it actually happened.
     */
    fun pauseAndRemember() {
        player?.let {
            if (it.canPlayWhenReady(true)) {
                it.pause()
                resumePending.set(true)
            }
        }
    }

    /**
     * Does nothing unless a pause was remembered. It stays pending while pauseIfPlaying returns
     * false.
     */
    fun resumeIfPending() {
        if (resumePending.get()) {
            val playing = player?.pauseIfPlaying() == true
            if (playing) {
                listener?.onVideoEnded()
                resumePending.set(false)
            }
        }
    }

    override fun G(state: Int) {}

    override fun M(state: Boolean) {}
    override fun W(
        width: Int,
        height: Int
    ) {
    }

    override fun Z(playbackParameters: q1?) {}

    override fun t() {}

    override fun q0(loading: Boolean) {}

    override fun g() {}

    override fun a0(state: Boolean) {}

    override fun h0(
        mediaItem: n0?,
        reason: Int
    ) {
    }

    override fun P(reason: Int, state: Boolean) {}

    override fun g0(playbackState: Int) {}

    override fun a(videoSize: q?) {}

    override fun h(state: Boolean) {}

    override fun u(cues: com.google.android.exoplayer2.text.c?) {}

    override fun f(metadata: com.google.android.exoplayer2.metadata.a?) {}

    override fun E(playerCommands: d1.a?) {}

    override fun J(
        reason: Int,
        oldPosition: d1.d?,
        newPosition: d1.d?
    ) {
    }

    override fun S(event: List<*>?) {}

    override fun V(trackSelectionParameters: k?) {}

    override fun L(mediaMetadata: o0?) {}

    override fun e0(volume: Float) {}

    override fun X(events: c1?) {}

    override fun N(events: d1.b?) {}
}
