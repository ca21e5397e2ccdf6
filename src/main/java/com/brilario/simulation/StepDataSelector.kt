/*
 * Selects a step's timeline model, returned as Any?.
 */
package com.brilario.simulation

import com.brilario.simulation.data.StepData

object StepDataSelector : (StepData) -> Any? {
	override
	fun invoke(stepData: StepData) = stepData.timeLineModel
}
