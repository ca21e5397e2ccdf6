/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted value straight to it.
 */
package com.brilario.profile

class FunctionConsumer<T_CONSUMER>(private val function: (T_CONSUMER) -> Unit, private val caseIndex: kotlin.Int) : io.reactivex.functions.Consumer<T_CONSUMER> {

  override fun accept(value: T_CONSUMER): Unit {
    return function.invoke(value)
  }
}
