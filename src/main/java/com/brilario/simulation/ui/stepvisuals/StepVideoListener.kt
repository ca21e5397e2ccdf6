package com.brilario.simulation.ui.stepvisuals

/**
 * ExoPlayerController calls these from showVideoFrame. The size update is skipped when no format
 * is available.
 */
interface StepVideoListener {

    fun onVideoStart2()

    fun updateTextureViewSize2(width: Int, height: Int)
}
