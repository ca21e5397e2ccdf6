/*
 * Turns an Rx error from UpdateFlow's request into Left(e) for the suspended caller.
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Left
import kotlinx.coroutines.CancellableContinuation

class UpdateFlowErrorHandler(
    private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
    private val updateFlow: UpdateFlow
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // UpdateFlowDisposer disposes the request if the coroutine was already cancelled.
        continuation.resume(Left(e), UpdateFlowDisposer(updateFlow))
    }
}
