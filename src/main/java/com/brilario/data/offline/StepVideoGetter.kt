/*
 * Extracts the video of a SimStepModel, widened to Any?, like StepImageGetter.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimStepModel

object StepVideoGetter : (SimStepModel) -> Any? {
    override fun invoke(step: SimStepModel):Any? =step.video
}
