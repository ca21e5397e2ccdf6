/*
 * Matches widgets that are PiPModel instances, the same test that lets FrameWidgetCast succeed.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object FrameWidgetPredicate : (WidgetModel) -> Boolean {
    override fun invoke(widget: WidgetModel): Boolean = widget is PiPModel
}
