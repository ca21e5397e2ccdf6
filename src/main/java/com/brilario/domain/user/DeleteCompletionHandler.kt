/*
 * Bridges a successful Rx completion of DeleteFlow's request into its suspended coroutine as
 * Right(Unit).
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Right
import io.reactivex.functions.Action
import kotlinx.coroutines.CancellableContinuation

class DeleteCompletionHandler(
    private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
    private val deleteFlow: DeleteFlow
) : Action {
    override fun run() {
        // If the coroutine was already cancelled, the value is dropped and DeleteFlow's
        // pendingRequest is disposed.
        continuation.resume(Right(Unit)) { deleteFlow.pendingRequest?.dispose() }
    }
}
