package com.brilario.simulation.ui.widgets.pip

import arrow.core.Option

/**
 * Function object usable wherever a (Option<Any>) -> Any? lambda is expected.
 */
object RightValueMapper : (Option<Any>) -> Any? {
    override fun invoke(option: Option<Any>): Any? {
        return option.isSome()
    }
}
