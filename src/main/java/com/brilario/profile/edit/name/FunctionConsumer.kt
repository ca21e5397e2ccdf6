/*
 * Adapts a Kotlin function into an RxJava Consumer and discards the function's return value.
 */
package com.brilario.profile.edit.name

import io.reactivex.functions.Consumer

private class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
