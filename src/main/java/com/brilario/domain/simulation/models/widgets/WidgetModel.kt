/*
 * Base type for step widgets: each subclass reports whether it is interactive and carries a
 * mutable completed flag.
 */
package com.brilario.domain.simulation.models.widgets

abstract class WidgetModel {
    /**
     * Because this flag is declared in the base class body, the data-class equals, hashCode and
     * copy of subclasses ignore it, and a copy starts with completed set to false.
     */
    var completed = false
    abstract fun isInteractive(): Boolean
}
