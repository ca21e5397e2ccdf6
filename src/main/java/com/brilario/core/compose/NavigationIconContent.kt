/*
 * Composable callable object that draws the drawable resource iconResId as an icon, tinted with
 * the theme's primaryVariant color and labeled for accessibility.
 */
package com.brilario.core.compose

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class NavigationIconContent(val iconResId: Int, dirty: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painterResource(iconResId),
            "TopAppBar navigation icon",
            tint = MaterialTheme.colors.primaryVariant,
        )
    }
}
