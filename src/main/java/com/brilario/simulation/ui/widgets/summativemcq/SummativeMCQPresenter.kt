package com.brilario.simulation.ui.widgets.summativemcq

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel

/**
 * Holds state only; every field is nullable and set after construction.
 */
class SummativeMCQPresenter() {

    var model: McqWidgetModel? = null
    var view: SummativeMCQ? = null
    var completionAction : ((WidgetCompleteModel)->Unit)? = null
    var correctChoiceModel: McqChoiceModel? = null
    var selectedChoiceModel: McqChoiceModel? = null
    /**
     * Starts at -1, which is outside any valid list index.
     */
    var currentChoiceIndex = -1

}
