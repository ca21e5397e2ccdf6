/*
 * Casts a widget to PiPModel and throws ClassCastException for any other widget type, which
 * FrameWidgetPredicate can screen out beforehand.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object FrameWidgetCast : (WidgetModel) -> PiPModel {
    override fun invoke(widget: WidgetModel): PiPModel = widget as PiPModel
}
