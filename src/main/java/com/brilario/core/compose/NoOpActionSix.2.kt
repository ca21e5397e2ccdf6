package com.brilario.core.compose

/**
 * No-op callback object; invoking it has no effect.
 */
object NoOpActionSix : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
