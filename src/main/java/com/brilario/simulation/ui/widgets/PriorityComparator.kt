package com.brilario.simulation.ui.widgets

import java.util.Comparator

/**
 * Comparator for Widget priorities, yielding ascending order.
 */
class PriorityComparator<T> : Comparator<Widget> {
    /**
     * Lower priority sorts first. Equal priorities compare as 0, so a stable sort keeps their
     * order.
     */
    override fun compare(a: Widget, b: Widget) = compareValues(a.getPriority(), b.getPriority())
}
