/*
 * Binds a dismiss callback and a visibility flag into a composable with no parameters. When
 * invoked, it draws CloseIconButton with those two values, for slots that accept only content
 * lambdas.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable

class ToggleActionLambda(
    @JvmField val changedFlags: Int,
    val onDismiss: () -> Unit,
    val visible: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val onDismiss = this.onDismiss
        val visible = this.visible
        // The captured flags are not passed on.
        com.brilario.video.sharing.compose.screens.CloseIconButton(onDismiss, visible)
    }
}
