/*
 * Adapts a Kotlin callback to an RxJava Consumer, forwarding each emitted value unchanged.
 */
package com.brilario.procedure.overview

import io.reactivex.functions.Consumer

class FunctionConsumer(
    private val callback: (Any?) -> Unit,
    private val caseId: Int
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        callback(result)
    }
}
