/*
 * Holds mutable state for an MCQ widget: model, widget, selected choice and index (starting at
 * -1), correct choice and a completion callback taking a WidgetCompleteModel.
 */
package com.brilario.simulation.ui.widgets.summativemcq

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel

/**
 * Container class used to manage state for MCQ Widget logic.
 */
class McqWidgetState {
    var model : McqWidgetModel? = null
    var widget : SummativeMcqWidget? = null


    var selectedChoice : McqChoiceModel? = null
    var selectedIndex : Int = -1
    var correctChoice : McqChoiceModel? = null
    var listener : ((WidgetCompleteModel) -> Unit?)? = null
}
