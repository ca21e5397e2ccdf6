/*
 * Joins a phase model and an Int into a Pair, keeping the argument order.
 */
package com.brilario.simulation

import com.brilario.domain.simulation.models.SimPhaseModel

object StepIndexPairer : (SimPhaseModel, Int) -> Pair<SimPhaseModel, Int> {
	override
	fun invoke(first: SimPhaseModel, second: Int): Pair<SimPhaseModel, Int> {
		return first to second
	}
}
