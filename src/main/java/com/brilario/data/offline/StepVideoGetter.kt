package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimStepModel

/**
 * Returns the step's video as a function value.
 */
object StepVideoGetter : (SimStepModel) -> Any? {
    override fun invoke(p1: SimStepModel):Any? =p1.video
}
