/*
 * Dismiss callback for previews that does nothing when invoked.
 */
package com.brilario.video.sharing.compose.screens

internal object DismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
