package com.brilario.core.compose

/**
 * Shared do-nothing handler; every call returns without any effect.
 */
object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
