package com.brilario.core.extensions

/**
 * A no op callback.
 */
object NoOpCallback : () -> Unit {

    /**
     * A shared singleton for places that need a callback. Calling it does nothing.
     */
    override fun invoke() = Unit
}
