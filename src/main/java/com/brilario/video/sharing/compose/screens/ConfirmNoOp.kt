/*
 * Confirm callback for previews that does nothing when invoked.
 */
package com.brilario.video.sharing.compose.screens

internal object ConfirmNoOp : () -> Unit {
    override fun invoke() = Unit
}
