package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel

/** Casts a widget to a main text model. */
object MainTextCaster : (WidgetModel) -> MainTextModel {
    /**
     * Throws ClassCastException for any other widget; filter with MainTextPredicate first.
     */
    override fun invoke(p1: WidgetModel): MainTextModel = p1 as MainTextModel
}
