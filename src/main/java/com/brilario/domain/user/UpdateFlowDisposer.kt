package com.brilario.domain.user

/**
 * Cancellation callback that disposes UpdateFlow's pending request, ignoring the throwable.
 */
class UpdateFlowDisposer(private val updateFlow: UpdateFlow) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { updateFlow.pendingRequest?.dispose() }
}
