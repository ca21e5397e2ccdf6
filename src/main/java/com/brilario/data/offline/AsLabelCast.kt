/*
 * Casts a widget to LabelModel, throwing ClassCastException for any other widget type.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object AsLabelCast : (WidgetModel) -> LabelModel {
    override fun invoke(it: WidgetModel): LabelModel {
        return it as LabelModel
    }
}
