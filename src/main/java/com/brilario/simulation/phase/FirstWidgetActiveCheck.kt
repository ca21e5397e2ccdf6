/*
 * Returns true only when a step's first widget exists and is interactive; a null or empty widget
 * list gives false.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimStepModel

class FirstWidgetActiveCheck : (SimStepModel) -> Boolean {
    override fun invoke(step: SimStepModel): Boolean {
        return step.widgets?.firstOrNull()?.isInteractive() ?: false
    }
}
