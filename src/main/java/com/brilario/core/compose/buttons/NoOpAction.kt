package com.brilario.core.compose.buttons

/**
 * This is a class that performs an empty action (i.e. no-op).
 */
internal object NoOpAction : () -> Unit {
    /**
     * Empty body: FullButtonContent passes this, so invoking it changes nothing.
     */
    override fun invoke() {
    }
}
