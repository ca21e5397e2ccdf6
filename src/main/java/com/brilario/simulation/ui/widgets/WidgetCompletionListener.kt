package com.brilario.simulation.ui.widgets

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel

/**
 * Implemented by WidgetManager, which records the model's result (null when the widget completes
 * without one) and then drops the widget.
 */
interface WidgetCompletionListener {
    fun onWidgetCompleted(widget: Widget, model: WidgetCompleteModel?)
}
