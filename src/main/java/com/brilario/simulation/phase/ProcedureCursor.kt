/*
 * Immutable position within a phase, with the step it came from.
 */
package com.brilario.simulation.phase

data class ProcedureCursor(
  val phaseId: String,
  val previousStepIndex: Int,
  val currentStepIndex: Int,
  val isForcedUpdate: Boolean
)
