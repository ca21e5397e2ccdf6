package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TitledTextLambda(
    val text: String,
    val modifier: Modifier,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The captured text and modifier are passed on; the flags are not used.
        val text = this.text
        val modifier = this.modifier
        com.brilario.video.sharing.compose.screens.SharedWithAllText(
            text = text, modifier = modifier
        )
    }
}
