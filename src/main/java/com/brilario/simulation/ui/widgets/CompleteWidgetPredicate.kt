package com.brilario.simulation.ui.widgets

/**
 * functional object to allow for object/class predicates
 * will serve as predicate alternative to lambda syntax
 * where true is returned when [com.brilario.simulation.ui.widgets.Widget.isComplete] is true
 */
object CompleteWidgetPredicate : (Widget) -> Boolean {
    /**
     * Can be passed wherever a (Widget) -> Boolean lambda is expected, such as filter.
     */
    override fun invoke(widget: Widget): Boolean {
        return widget.isComplete()
    }
}
