/*
 * Player operations that VideoPlayerEventListener relies on and VideoPlayerView implements over
 * ExoPlayer. Listeners are Player.Listener instances, and release ends use of the underlying
 * player.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

import android.net.Uri
import com.google.android.exoplayer2.Player

interface VideoPlayer {
    fun load(uri: Uri)
    fun pause()
    fun play()
    fun isReady(): Boolean
    fun seekToStart()
    fun setEventListener(listener: Player.Listener)
    fun pauseIfPlaying(): Boolean
    fun canPlayWhenReady(playWhenReady: Boolean): Boolean
    fun showContent(isVisible: Boolean)
    fun release()
}
