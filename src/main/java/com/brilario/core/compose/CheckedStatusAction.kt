package com.brilario.core.compose

/**
 * Default action that doesn't do anything.
 *
 * Can be used as default value for optional callbacks in composable functions.
 */
object CheckedStatusAction: () -> Unit {
    /**
     * A preview sample passes this as the CHECKED item's action.
     */
    override operator fun invoke() = Unit
}
