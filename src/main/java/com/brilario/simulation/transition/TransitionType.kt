/*
 * Kinds of step a transition moves between; LAST marks the procedure's end.
 */
package com.brilario.simulation.transition

enum class TransitionType {
    PHASE, SCENARIO, LAST
}
