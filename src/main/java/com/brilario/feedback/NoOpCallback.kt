package com.brilario.feedback

// Do Nothing
@Suppress("FunctionName")
internal object NoOpCallback : () -> Unit {
    /**
     * Shared handler used as a back-press callback that does nothing.
     */
    override fun invoke() {
        // Do Nothing
    }
}
