package com.brilario.core.compose

/**
 * Do-nothing handler object; invoking it has no side effects.
 */
object NoOpActionFive : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
