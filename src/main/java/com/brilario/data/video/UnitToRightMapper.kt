/*
 * Maps any Unit input to Either.Right(Unit), returning the same value on every call.
 */
package com.brilario.data.video

import arrow.core.Either

class UnitToRightMapper(private val wrapped: VideoRepositoryImpl) : (Unit) -> Either.Right<Unit> {
    override fun invoke(unused: Unit): Either.Right<Unit> {
        return Either.Right(Unit)
    }
}
