package com.brilario.core.compose.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.utils.CenteredLayout

/**
 * Displays a character icon with the specified properties.
 *
 * @param modifier the modifier for the icon layout
 * @param symbol the character to be displayed as the icon symbol
 * @param color the color of the icon, as a [Color]
 * @param backgroundColor the background color of the icon, as a [Color]
 * @param fontSize the size of the font for the icon symbol
 */
@Composable
fun CharIcon(
    modifier: Modifier = Modifier,
    symbol: Char,
    color: Color,
    backgroundColor: Color,
    fontSize: TextUnit = 16.sp,
) {
    // The circle background goes on first, then the square centring layout.
    Text(
        text = symbol.toString(),
        modifier = modifier.background(backgroundColor, CircleShape).layout(CenteredLayout),
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Displays a "?" [CharIcon] with the given font size.
 */
@Composable
fun QuestionMarkIcon(fontSize: TextUnit = 16.sp) {
    CharIcon(Modifier, '?', ColorPalette.colorSwatch8, ColorPalette.colorSwatch21, fontSize)
}
