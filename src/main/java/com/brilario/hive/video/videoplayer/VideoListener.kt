/*
 * Callbacks for playback events that ExoPlayerView sends to the current screen.
 */
package com.brilario.hive.video.videoplayer

interface VideoListener {
    fun onVideoBuffering()
    fun onVideoPaused()
    fun onVideoReady(duration: Long)
    fun onVideoSeeked(position: Long)
    fun onVideoCurrentPosition(position: Long)
    fun onVideoEnded()
    fun onVideoError()
}
