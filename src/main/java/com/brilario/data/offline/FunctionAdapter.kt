/*
 * Wraps one two-argument Kotlin function as an Rx BiConsumer, BiFunction and BiPredicate. kind
 * selects a branch, but every branch calls function the same way, so behavior does not depend on
 * kind.
 */
package com.brilario.data.offline

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate

class FunctionAdapter(
    val kind: Int,
    val function: (Any?, Any?) -> Any?
) : BiConsumer<Any?, Any?>, BiFunction<Any?, Any?, Any?>, BiPredicate<Any?, Any?> {
    override fun accept(t1: Any?, t2: Any?) {
        when (kind) {
            1 -> function(t1, t2)
            else -> function(t1, t2)
        }
    }

    // Rx passes and expects non-null values, so a null result fails the cast.
    override fun apply(t1: Any, t2: Any): Any = when (kind) {
        0 -> function(t1, t2)
        2 -> function(t1, t2)
        else -> function(t1, t2)
    } as Any


    /**
     * The function's result must be a Boolean; any other value, null included, throws on the cast.
     */
    override fun test(t: Any, u: Any): Boolean = function(t, u) as Boolean
}
