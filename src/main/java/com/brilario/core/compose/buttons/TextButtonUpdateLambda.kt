package com.brilario.core.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextButtonUpdateLambda(
    val text: String,
    val modifier: Modifier,
    val changed: Int,
    val changed1: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Re-invokes Label with the stored arguments; the changed flags are not read.
        Label(text, modifier)
    }
}
