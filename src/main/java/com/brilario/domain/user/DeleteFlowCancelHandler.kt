/*
 * Cancellation callback that disposes DeleteFlow's pending request, ignoring the throwable.
 */
package com.brilario.domain.user

class DeleteFlowCancelHandler(private val deleteFlow: DeleteFlow) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { deleteFlow.pendingRequest?.dispose() }
}
