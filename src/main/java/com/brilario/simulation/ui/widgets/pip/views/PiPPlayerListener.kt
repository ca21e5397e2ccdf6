package com.brilario.simulation.ui.widgets.pip.views

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.c1
import com.google.android.exoplayer2.d1
import com.google.android.exoplayer2.m
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.o0
import com.google.android.exoplayer2.q1
import com.google.android.exoplayer2.trackselection.k
import com.google.android.exoplayer2.video.q
import com.brilario.R

/**
 * Listener that resizes the [PlayerView] to fit the video.
 */
class PiPPlayerListener(private val videoView: PiPVideoView): d1.c {
    /**
     * Uses the measured height, or the pip_image_height dimension when there is no playerView.
     */
    override fun a(videoSize: q) {
        // Current height of the player view
        val height = (videoView.playerView?.measuredHeight
                ?: videoView.resources.getDimension(R.dimen.pip_image_height).toInt())

        // If the PiP view already has a width, use that.
        val presetWidth = videoView.pip.pipView?.viewWidth?.toInt() ?: 0
        // A width already set by PiPImageSizeHandler on the PiP view takes priority over the video
        // size.
        if (presetWidth > 0) {
            videoView.playerView?.layoutParams?.width = presetWidth
        } else {
            // Otherwise the width follows the aspect ratio of the player view and the video size
            videoView.playerView?.let { playerView ->
                val width = height * (playerView.width / playerView.height.toFloat()) * videoSize.w

                // Example: height 200 with a 400x200 playerView and w = 1 gives a width of 400.
                // The border gets the same width so the two stay aligned.
                videoView.playerView?.layoutParams?.width = width.toInt()

                videoView.pip.pipView?.pipImageViewBorder?.let {
                    it.layoutParams?.width = width.toInt()
                }
            }
        }
    }

    // #region - Not Implemented
    override fun S(value: List<com.google.android.exoplayer2.metadata.a>) { }
    /**
     * Only a(q) acts on events; every other callback is left empty.
     */
    override fun g() { }
    override fun W(first: Int, second: Int) { }
    override fun h(value: Boolean) { }
    override fun J(index: Int, first: d1.d, second: d1.d) { }
    override fun G(value: Int) { }
    override fun t() { }
    override fun E(value: d1.a) { }
    override fun e0(value: Float) { }
    override fun q(value: Int) { }
    override fun z(value: Int) { }
    override fun P(index: Int, value: Boolean) { }
    override fun g0(value: Int) { }
    override fun L(value: o0) { }
    override fun Z(value: q1) { }
    override fun a0(value: Boolean) { }
    override fun Q(value: Int) { }
    override fun d0(index: Int, value: Boolean) { }
    override fun j0(error: ExoPlaybackException) { }
    override fun N(value: d1.b) { }
    override fun M(value: Boolean) { }
    override fun I(value: m) { }
    override fun Y(error: ExoPlaybackException) { }
    override fun f(metadata: com.google.android.exoplayer2.metadata.a) { }
    override fun X(value: c1) { }
    override fun V(value: k) { }
    override fun q0(value: Boolean) { }
    override fun h0(value: n0, index: Int) { }
    override fun C(value: Boolean) { }
    override fun i0(index: Int, value: Boolean) { }
    override fun u(cues: com.google.android.exoplayer2.text.c) { }
    // #endregion
}
