/*
 * An RxJava predicate that passes only Optional values that hold something.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import com.brilario.core.Optional
import io.reactivex.functions.Predicate

internal object OptionalPresenceFilter : Predicate<Any>
{
    override fun test(t: Any): Boolean = (t as Optional<*>).isPresent
}
