/*
 * Callback through which a widget reports it finished, optionally passing a completion model.
 */
package com.brilario.simulation.ui.widgets

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel

interface IWidgetCompletionListener {

  fun onWidgetCompleted(widget: Widget, model: WidgetCompleteModel?)

}
