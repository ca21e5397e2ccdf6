/*
 * Turns an Rx error from DeleteFlow's request into Left(e) for the suspended caller.
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Left
import kotlinx.coroutines.CancellableContinuation

class DeleteFlowErrorHandler(
    private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
    private val deleteFlow: DeleteFlow
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // DeleteFlowCancelHandler disposes the request if the coroutine was already cancelled.
        continuation.resume(Left(e), DeleteFlowCancelHandler(deleteFlow))
    }
}
