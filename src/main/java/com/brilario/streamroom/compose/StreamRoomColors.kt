/*
 * Fixed palette of five stream room swatches, plus a default colour.
 */
package com.brilario.streamroom.compose

import androidx.compose.ui.graphics.Color
import com.brilario.core.compose.ColorPalette

internal object StreamRoomColors {
    internal val colors: List<Color> = listOf(
        ColorPalette.colorSwatch21,
        ColorPalette.colorSwatch5,
        ColorPalette.colorSwatch3,
        ColorPalette.colorSwatch2,
        ColorPalette.colorSwatch1,
    )

    /**
     * Same swatch as the first list entry, at index 0.
     */
    val defaultColor: Color = ColorPalette.colorSwatch21
}
