package com.brilario.video.analytics

import io.reactivex.functions.Consumer

/**
 * Wraps a function into a [Consumer].
 */
internal class FunctionConsumer<T>(private val function: (T?) -> Unit, private val i: Int) : Consumer<T> {

    /**
     * Forwards each value unchanged to the wrapped function.
     */
    override fun accept(time: T?) {
        function(time)
    }

}
