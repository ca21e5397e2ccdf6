package com.brilario.core.compose

/**
 * Singleton no-op callback; calling it changes no state anywhere.
 */
object NoOpActionThree : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
