package com.brilario.simulation.ui.widgets

/**
 * functional object to dismiss uncompleted widgets
 * will serve as predicate alternative to lambda syntax
 * where widgets are dismissed if [com.brilario.simulation.ui.widgets.CompleteWidgetPredicate.invoke] is false
 */
object DismissIncompleteWidgets : (Widget) -> Unit {
    /**
     * Complete widgets are left alone; only incomplete ones are dismissed.
     */
    override fun invoke(widget: Widget) {
        if (!widget.isComplete()) {
            widget.dismiss()
        }
    }
}
