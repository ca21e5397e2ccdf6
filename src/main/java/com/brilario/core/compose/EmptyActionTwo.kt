package com.brilario.core.compose

/**
 * A separate no-op instance. It never equals EmptyAction, even though both do nothing.
 */
object EmptyActionTwo : () -> Unit {
    override fun invoke() {
    }
}
