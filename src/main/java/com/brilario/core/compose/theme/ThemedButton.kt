/*
 * Wraps composable content in a MaterialTheme that combines one of two colour sets, chosen by the
 * enabled flag, with the shared button shapes and app typography. The invoke operator forwards to
 * button, so the object itself can be called.
 */
package com.brilario.core.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

import com.brilario.core.compose.ColorPalette

object ThemedButton {
    /**
     * Sets only primary and secondary; every other slot, such as background and surface, takes the
     * light Material default.
     */
    val enabledColors: Colors = lightColors(
        primary = ColorPalette.colorSwatch9,
        secondary = ColorPalette.colorSwatch10
    )

    /**
     * Uses the same primary and secondary as enabledColors, so the two sets differ only in the
     * dark defaults for the remaining slots, such as background, surface and onPrimary.
     */
    val disabledColors: Colors = darkColors(
        primary = ColorPalette.colorSwatch9,
        secondary = ColorPalette.colorSwatch10
    )
    @Composable
    fun button(
        enabled: Boolean = false,
        content: @Composable () -> Unit
    ) {
        val colors = if (enabled) disabledColors else enabledColors
        // Content reads these values through MaterialTheme.colors, shapes and typography, so
        // Material buttons inside pick up the 4 dp small shape and the button text style.
        MaterialTheme(
            colors = colors,
            shapes = ThemeShapes.buttonShape,
            typography = AppTypography.typography,
            content = content
        )
    }

    /** Lets callers write ThemedButton { ... } for button { ... }. */
    @Composable
    operator fun invoke(enabled: Boolean = false, content: @Composable () -> Unit) = button(enabled, content)
}
