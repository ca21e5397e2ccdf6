package com.brilario.core.compose

/**
 * Stateless no-op function object; every invocation returns immediately.
 */
object NoOpActionTen : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
