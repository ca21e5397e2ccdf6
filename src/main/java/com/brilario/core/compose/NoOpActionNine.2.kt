package com.brilario.core.compose

/**
 * Placeholder handler object; invoking it performs no action at all.
 */
object NoOpActionNine : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
