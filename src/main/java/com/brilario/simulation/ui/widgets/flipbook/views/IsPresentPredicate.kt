/*
 * RxJava filter that passes only Optionals holding a value; any other input type fails the cast.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import com.brilario.core.Optional
import io.reactivex.functions.Predicate

object IsPresentPredicate : Predicate<Any> {
    override fun test(t: Any)
        = (t as Optional<*>).isPresent
}
