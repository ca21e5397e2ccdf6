/*
 * Wraps a one-argument Kotlin function so that it can act as both an RxJava Function and an RxJava
 * Consumer. This lets one callback be passed to operators that expect either type. The kind given
 * at construction selects a branch in each method, and both methods hand the incoming value to the
 * wrapped function.
 */
package com.brilario.data.asset.provider

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class AssetProviderCallback(private val function: (Any?) -> Any?, private val kind: Int) :
    Function<Any, Any>, Consumer<Any> {

    /**
     * As a Consumer, the function's return value is discarded, so only its side effects matter.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
            16 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            else -> function(t)
        }
    }

    /**
     * As a Function, the wrapped result is returned. RxJava 2 mappers must not return null, so a
     * function used here needs a non-null result.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> function(t)
        1 -> function(t)
        2 -> function(t)
        3 -> function(t)
        4 -> function(t)
        5 -> function(t)
        6 -> function(t)
        7 -> function(t)
        8 -> function(t)
        9 -> function(t)
        10 -> function(t)
        11 -> function(t)
        12 -> function(t)
        13 -> function(t)
        14 -> function(t)
        15 -> function(t)
        16 -> function(t)
        17 -> function(t)
        18 -> function(t)
        19 -> function(t)
        20 -> function(t)
        21 -> function(t)
        22 -> function(t)
        23 -> function(t)
        24 -> function(t)
        25 -> function(t)
        26 -> function(t)
        27 -> function(t)
        28 -> function(t)
        else -> function(t)
    }
}
