/*
 * Exposes the check mark content for AnimatedVisibility callers to use.
 */
package com.brilario.video.sharing.compose.widgets.role

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object RoleIcons {
    val selectedIcon: @Composable AnimatedVisibilityScope.() -> Unit = SelectedIconContent
}
