package com.brilario.core.compose

/**
 * Shared handler whose invocation does nothing and returns at once.
 */
object NoOpActionTwo : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
