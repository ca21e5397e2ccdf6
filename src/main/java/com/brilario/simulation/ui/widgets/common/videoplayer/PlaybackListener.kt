/*
 * VideoPlayerEventListener calls this when playback stops by itself or a pending resume restarts
 * it.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

interface PlaybackListener {
    fun onVideoEnded()
}
