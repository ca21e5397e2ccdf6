package com.brilario.core.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ButtonUpdateLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val changed1: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Re-invokes IconButton with the stored arguments; the changed flags are not read.
        IconButton(onClick, modifier)
    }
}
