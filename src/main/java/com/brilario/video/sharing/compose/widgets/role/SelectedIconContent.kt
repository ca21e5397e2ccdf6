/*
 * Defines the grey check mark shown inside AnimatedVisibility on the chosen permission row.
 * RoleIcons re-exports it.
 */
package com.brilario.video.sharing.compose.widgets.role

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brilario.R

val SelectedIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_check_grey),
        contentDescription = "selected icon",
    )
}
