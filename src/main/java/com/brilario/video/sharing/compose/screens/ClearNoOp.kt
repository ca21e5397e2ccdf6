/*
 * Clear callback for previews that does nothing when invoked.
 */
package com.brilario.video.sharing.compose.screens

internal object ClearNoOp : () -> Unit {
    override fun invoke() = Unit
}
