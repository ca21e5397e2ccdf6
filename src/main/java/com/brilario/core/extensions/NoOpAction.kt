package com.brilario.core.extensions

/**
 * A no op action.
 */
object NoOpAction : () -> Unit {

    /**
     * A shared singleton for places that need an action. Calling it does nothing.
     */
    override fun invoke() = Unit
}
