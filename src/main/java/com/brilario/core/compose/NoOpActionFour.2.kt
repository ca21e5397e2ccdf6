package com.brilario.core.compose

/**
 * Stateless do-nothing callback; repeated calls are all equally harmless.
 */
object NoOpActionFour : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
