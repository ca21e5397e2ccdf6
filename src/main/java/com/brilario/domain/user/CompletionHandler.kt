/*
 * Bridges a successful Rx completion of UpdateFlow's request into its suspended coroutine as
 * Right(Unit).
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Right
import io.reactivex.functions.Action
import kotlinx.coroutines.CancellableContinuation

class CompletionHandler(
    private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
    private val updateFlow: UpdateFlow
) : Action {
    override fun run() {
        // If the coroutine was already cancelled, the value is dropped and UpdateFlow's
        // pendingRequest is disposed.
        continuation.resume(Right(Unit)) { updateFlow.pendingRequest?.dispose() }
    }
}
