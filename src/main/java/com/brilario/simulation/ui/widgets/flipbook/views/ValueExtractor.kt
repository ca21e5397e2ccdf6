package com.brilario.simulation.ui.widgets.flipbook.views

internal object ValueExtractor : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Any input other than an arrow Option throws ClassCastException.
        val either = p as arrow.core.Option<*>
        return either.getOrNull()
    }
}
