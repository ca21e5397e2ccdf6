package com.brilario.feedback

// Do Nothing
@Suppress("FunctionName")
internal object NoOpAction : () -> Unit {
    /**
     * Shared handler for places that need a click callback but should do nothing.
     */
    override fun invoke() {
        // Do Nothing
    }
}
