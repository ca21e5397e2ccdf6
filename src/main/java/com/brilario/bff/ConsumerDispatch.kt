/*
 * Passes each value RxJava emits to the wrapped function; every methodToCall value, in range or
 * not, leads to the same single invoke.
 */
package com.brilario.bff

import io.reactivex.functions.Consumer

class ConsumerDispatch(val instance: Function1<Any?, Unit>, val methodToCall: Int) : Consumer<Any> {

	override fun accept(t: Any) {
		when (methodToCall) {
			0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28 -> instance.invoke(t)
			else -> {
				instance.invoke(t)
			}
		}
	}
}
