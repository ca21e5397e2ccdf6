/*
 * Keeps one shared composable that draws the filled Clear icon, described as "Clear" and tinted
 * colorSwatch19.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import com.brilario.core.compose.ColorPalette

object ClearIconLambdas {
    @JvmField
    val clearIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = ColorPalette.colorSwatch19)
    }
}
