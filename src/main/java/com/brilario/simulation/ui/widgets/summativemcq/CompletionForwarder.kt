/*
 * Turns a (WidgetCompleteModel) -> Unit callback into an onWidgetCompleted call on an optional
 * listener, adding the fixed SummativeMCQ; a null listener ignores the call.
 */
package com.brilario.simulation.ui.widgets.summativemcq

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener

class CompletionForwarder(private val listener: IWidgetCompletionListener?, private val widget: SummativeMCQ) : Function1<WidgetCompleteModel, Unit> {
    override fun invoke(completeState: WidgetCompleteModel) {
        listener?.onWidgetCompleted(widget, completeState)
    }

}
