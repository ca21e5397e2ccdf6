package com.brilario.core.compose

/**
 * Do-nothing callback singleton; calling it never changes any state.
 */
object NoOpActionEight : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
