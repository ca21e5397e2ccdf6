/*
 * Draws the initials text centred on a filled circle of the given size, with the font size derived
 * from that size.
 */
package com.brilario.core.compose.icons.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.brilario.core.compose.Dimens

@Composable
fun InitialsAvatar(
    modifier: Modifier = Modifier,
    size: Dp,
    initials: String,
    textColor: Color,
    backgroundColor: Color,
) = Box(
    modifier = modifier
        .size(size)
        .clip(shape = CircleShape)
        .background(backgroundColor),
    contentAlignment = Alignment.Center
) {
    // The font size is (size - Dimens.badgeOffset) / 2, converted through the current density.
    // Dp.toSp divides by the font scale, so the text keeps that dp height whatever the user's
    // font-scale setting. For example, a 40dp avatar with an 8dp badgeOffset gets 16dp text.
    Text(
        text = initials,
        color = textColor,
        fontSize = with(LocalDensity.current) { ((size - Dimens.badgeOffset) / 2).toSp() },
        fontWeight = FontWeight.Normal,
    )
}
