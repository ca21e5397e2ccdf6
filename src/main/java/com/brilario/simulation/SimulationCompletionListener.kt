package com.brilario.simulation

/**
 * Called once a simulation finishes.
 */
interface SimulationCompletionListener {
    fun onComplete()
}
