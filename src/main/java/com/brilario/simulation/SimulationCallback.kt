/*
 * Three no-argument callbacks, onStart, onPlay and onStop, for implementers.
 */
package com.brilario.simulation

interface SimulationCallback {
    fun onStart()

    fun onPlay()

    fun onStop()
}
