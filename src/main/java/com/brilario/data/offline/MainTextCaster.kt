package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel

/** Casts a widget to a main text model. */
object MainTextCaster : (WidgetModel) -> MainTextModel {
    /**
     * Throws ClassCastException for any other widget; filter with MainTextPredicate first.
     */
    override fun invoke(widget: WidgetModel): MainTextModel = widget as MainTextModel
}
