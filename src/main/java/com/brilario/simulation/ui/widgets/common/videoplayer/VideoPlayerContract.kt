/*
 * Defines the two-way contract between the video controller and the player view. VideoView is what
 * the controller drives through prepare, pause, resume and release. VideoListener receives the
 * notice that playback has started.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

import android.net.Uri
import com.google.android.exoplayer2.Player

interface VideoPlayerContract {

    interface VideoListener {
        fun onVideoStart()
    }

    interface VideoView {
        fun prepare(uri : Uri)
        fun release()
        fun playVideoWhenReady()
        fun setVideoListener(eventListener: Player.Listener)
        fun hasVideoStarted(isLoading: Boolean): Boolean
        fun setPlayWhenReady()
        fun resume() : Boolean
        fun setLoaded(visible: Boolean)
    }
}
