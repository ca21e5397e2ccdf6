package com.brilario.simulation.ui.widgets.pip.views

/**
 * Returns value.isSome(); bind uses it as the filter before uri mapping.
 */
internal object PiPViewEitherValueGetter : (arrow.core.Option<*>) -> Any? {
    override fun invoke(value: arrow.core.Option<*>): Any? = value.isSome()
}
