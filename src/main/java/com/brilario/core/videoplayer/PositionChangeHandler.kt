/*
 * Returns the controller's current playback position whenever asked, whatever duration is passed
 * in.
 */
package com.brilario.core.videoplayer

class PositionChangeHandler(private val player: VideoPlayerController) :
        Function1<Long, Long>{
    override fun invoke(duration: Long): Long = player.currentPosition
}
