/*
 * A use case takes an input and emits one OptionalKt result through a Single.
 */
package com.brilario.common

import com.brilario.core.OptionalKt

import io.reactivex.Single

interface SingleUseCase<in IN, OUT> {
    fun execute(input: IN): Single<OptionalKt<OUT>>
}
