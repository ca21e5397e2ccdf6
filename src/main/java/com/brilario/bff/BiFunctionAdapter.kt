/*
 * Lets RxJava call one two-argument Kotlin function either as a consumer that discards its result
 * or as a function returning String.
 */
package com.brilario.bff

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction

/**
 * Adapts a [Function2] to [BiFunction] and [BiConsumer].
 */
class BiFunctionAdapter(val instance: Function2<Any, Any, Any>)
	: BiFunction<Any, Any, String>, BiConsumer<Any, Any> {
	override fun accept(t1: Any, t2: Any) {
		instance.invoke(t1, t2)
	}
	

	override fun apply(t1: Any, t2: Any): String {
		return instance.invoke(t1, t2) as String
	}
}
