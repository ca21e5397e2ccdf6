package com.brilario.core.compose

/**
 * Default action that doesn't do anything.
 *
 * Can be used as default value for optional callbacks in composable functions.
 */
object DefaultRetryAction: () -> Unit {
    /**
     * FullScreenErrorView falls back to this when onSupportClick is omitted.
     */
    override operator fun invoke() = Unit
}
