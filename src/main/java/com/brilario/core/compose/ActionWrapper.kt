package com.brilario.core.compose

/**
 * Click handler that forwards to [action].
 */
class ActionWrapper(val action: () -> Unit) : Function0<Unit> {
    /**
     * Each invocation calls action exactly once; its exceptions propagate unchanged.
     */
    override fun invoke() {
        action.invoke()
    }
}
