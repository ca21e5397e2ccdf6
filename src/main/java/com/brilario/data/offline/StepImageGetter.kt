/*
 * Extracts the image of a SimStepModel, widened to Any?.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimStepModel

object StepImageGetter : (SimStepModel) -> Any? {
    override fun invoke(step: SimStepModel): Any? = step.image
}
