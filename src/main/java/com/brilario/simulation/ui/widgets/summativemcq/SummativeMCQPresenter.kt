/*
 * Plain state for a multiple-choice widget, with no behaviour of its own.
 */
package com.brilario.simulation.ui.widgets.summativemcq

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel

/**
 * Holds state only; every field is set after construction.
 */
class SummativeMCQPresenter() {

    /**
     * Reading model or completionAction before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: McqWidgetModel
    var view: SummativeMCQ? = null
    lateinit var completionAction : (WidgetCompleteModel)->Unit
    var correctChoiceModel: McqChoiceModel? = null
    var selectedChoiceModel: McqChoiceModel? = null
    /**
     * Starts at -1, which is not a valid index.
     */
    var currentChoiceIndex = -1

}
