/*
 * Returns a step's widget list, giving an empty list instead of null when the step has none.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimStepModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object SimPhaseFieldSelector : (SimStepModel) -> List<WidgetModel> {
    override fun invoke(it: SimStepModel): List<WidgetModel> {
        return it.widgets.orEmpty()
    }
}
