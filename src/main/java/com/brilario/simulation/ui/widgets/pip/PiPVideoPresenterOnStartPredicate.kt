/*
 * Filter that passes only Optional values holding something; a non-Optional argument throws
 * ClassCastException.
 */
package com.brilario.simulation.ui.widgets.pip

import com.brilario.core.Optional

import io.reactivex.functions.Predicate

object PiPVideoPresenterOnStartPredicate: Predicate<Any> {
    override fun test(t: Any): Boolean {
        return (t as Optional<*>).isPresent
    }
}
