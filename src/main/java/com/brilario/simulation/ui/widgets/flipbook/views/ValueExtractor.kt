package com.brilario.simulation.ui.widgets.flipbook.views

internal object ValueExtractor : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Any input other than arrow.core.c throws ClassCastException.
        val either = p as arrow.core.c<*, *>
        return either.a()
    }
}
