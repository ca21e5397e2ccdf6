package com.brilario.simulation.ui.widgets.common.videoplayer

import android.net.Uri
import com.google.android.exoplayer2.d1

interface VideoPlayer {
    fun load(uri: Uri)
    fun pause()
    fun play()
    fun isReady(): Boolean
    fun seekToStart()
    fun setEventListener(listener: d1.c)
    fun pauseIfPlaying(): Boolean
    /**
     * In VideoPlayerView this is true only when the argument is false and the player's check
     * passes.
     */
    fun canPlayWhenReady(playWhenReady: Boolean): Boolean
    fun showContent(isVisible: Boolean)
    fun release()
}
