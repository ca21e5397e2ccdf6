/*
 * Tells whether a simulation shows a score.
 */
package com.brilario.simulation.common

enum class SimulationDisplayMode {
    NONE,
    SHOW_SCORE
}
