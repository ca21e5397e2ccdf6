package com.brilario.simulation.ui.widgets.pip.views

/**
 * Returns value.a(); bind uses it as the filter before uri mapping.
 */
internal object PiPViewEitherValueGetter : (arrow.core.c<*, *>) -> Any? {
    override fun invoke(value: arrow.core.c<*, *>): Any? = value.a()
}
