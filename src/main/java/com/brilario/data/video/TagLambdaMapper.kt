package com.brilario.data.video

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to an RxJava mapping Function, so it can be passed to map(). The value
 * is handed to the function as it arrives; caseId only tags the call site and never changes what
 * is returned.
 */
class TagLambdaMapper<R>(private val function: (Nothing) -> R, private val caseId: Int) : Function<Any?, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R = (function as (Any) -> R).invoke(value)
}
