/*
 * Adapts a Kotlin lambda into an RxJava Function by calling it in apply.
 */
package com.brilario.data.asset.provider

import io.reactivex.functions.Function

class MappingFunction<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {

    @Throws(Exception::class)
    override fun apply(t: T): R = function.invoke(t)
}
