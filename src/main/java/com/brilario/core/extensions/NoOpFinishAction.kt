package com.brilario.core.extensions

/**
 * A no op finish action.
 */
object NoOpFinishAction : () -> Unit {

    /**
     * A shared singleton for places that need a finish action. Calling it does nothing.
     */
    override fun invoke() = Unit
}
