package com.brilario.core.extensions

/**
 * A no op dismiss action.
 */
object NoOpDismissAction : () -> Unit {

    /**
     * A shared singleton for places that need a dismiss action. Calling it does nothing.
     */
    override fun invoke() = Unit
}
