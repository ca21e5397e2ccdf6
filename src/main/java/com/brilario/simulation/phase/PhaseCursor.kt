/*
 * Holds a phase, its objective sizes, the current and previous step indexes, and a forced-update
 * flag.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimPhaseModel

data class PhaseCursor(
        val phase: SimPhaseModel,
        val objectiveSizes: List<Int>,
        val currentPhaseStepIndex: Int,
        val previousStepIndex: Int,
        val isForcedUpdate: Boolean
)
