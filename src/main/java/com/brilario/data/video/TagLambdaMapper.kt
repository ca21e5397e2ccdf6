package com.brilario.data.video

/**
 * The name some call sites give [TagFunctionMapper]: the same adapter of a Kotlin function to an
 * RxJava mapping Function.
 */
typealias TagLambdaMapper<R> = TagFunctionMapper<R>
