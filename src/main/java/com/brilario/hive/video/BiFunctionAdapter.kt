/*
 * Wraps a Kotlin two-argument lambda as an RxJava BiFunction, passing both arguments through
 * untyped.
 */
package com.brilario.hive.video

import io.reactivex.functions.BiFunction

class BiFunctionAdapter(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any = function.invoke(t1, t2)
}
