package com.brilario.simulation.ui.widgets.flipbook.views

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Wraps a Kotlin function so that it can be handed to Rx either as a
 * single operation Consumer or as a Predicate.
 */
internal class KotlinFunctionAdapter(
    private val function: (Any?) -> Any?,
    val index: Int
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * The function's result is discarded.
     */
    override fun accept(o: Any?) {
        function.invoke(o)
    }

    /**
     * The wrapped function must return a Boolean, and a null or non-Boolean result throws.
     */
    override fun test(o: Any): Boolean {
        return function.invoke(o) as Boolean
    }
}
