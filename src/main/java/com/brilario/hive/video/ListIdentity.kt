/*
 * Casts its input to a list and returns it unchanged, so flatMapIterable can emit each element.
 */
package com.brilario.hive.video

import io.reactivex.functions.Function

object ListIdentity : Function<Any, Any> {
    override fun apply(t: Any): Any = t as List<*>
}
