/*
 * Is true only for LabelModel instances, so AsLabelCast will not throw on them.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object IsLabelPredicate : (WidgetModel) -> Boolean {
    override fun invoke(it: WidgetModel): Boolean {
        return it is LabelModel
    }
}
