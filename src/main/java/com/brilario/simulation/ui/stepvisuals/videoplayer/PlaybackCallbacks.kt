/*
 * Reports a finished step video or playback error from ExoPlayerController.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer

interface PlaybackCallbacks {

    fun onTransitionComplete()

    fun onPlayerError()

}
