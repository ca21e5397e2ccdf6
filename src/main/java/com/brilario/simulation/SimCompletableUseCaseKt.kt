/*
 * Use case taking optional input and signalling only completion or error.
 */
package com.brilario.simulation

import com.brilario.core.OptionalKt

import io.reactivex.Completable

interface SimCompletableUseCaseKt<in IN> {

    fun execute(data: OptionalKt<out IN>): Completable

}
