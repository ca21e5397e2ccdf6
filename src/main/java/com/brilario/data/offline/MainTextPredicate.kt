package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel

/** Matches widgets that are main text models. */
object MainTextPredicate : (WidgetModel) -> Boolean {
    /**
     * Subclasses of MainTextModel also match; every other widget yields false.
     */
    override fun invoke(widget: WidgetModel): Boolean = widget is MainTextModel
}
