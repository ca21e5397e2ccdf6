package com.brilario.core.compose.buttons

/**
 * This class is used to represent an empty action.
 */
internal object EmptyAction : () -> Unit {
    /**
     * The body stays empty, so invoking this has no effect at all.
     */
    override fun invoke() {
    }
}
