/*
 * Binds a modifier, an enabled flag and a click callback into a parameterless composable, so
 * ShareButton can be drawn later from those three captured values.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ActionButtonLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val onClick: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        com.brilario.video.sharing.compose.screens.ShareButton(this.modifier, this.enabled, this.onClick)
    }
}
