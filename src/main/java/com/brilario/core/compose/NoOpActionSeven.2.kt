package com.brilario.core.compose

/**
 * Shared stateless handler; each call simply returns doing nothing.
 */
object NoOpActionSeven : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
