/*
 * Message-change callback for previews that ignores the text.
 */
package com.brilario.video.sharing.compose.screens

internal object MessageChangedNoOp : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
