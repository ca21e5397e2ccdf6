/*
 * Receives video start and frame size from ExoPlayerController.
 */
package com.brilario.simulation.ui.stepvisuals

interface StepVideoListener {

    fun onVideoStart()

    fun updateTextureViewSize(width: Int, height: Int)
}
