package com.brilario.simulation.ui.widgets.pip

import arrow.core.c

/**
 * Function object usable wherever a (c<Any>) -> Any? lambda is expected.
 */
object RightValueMapper : (c<Any>) -> Any? {
    override fun invoke(p1: c<Any>): Any? {
        return p1.a()
    }
}
