package com.brilario.core.compose.buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A borderless text button whose label takes buttonColor; Color.Unspecified keeps the theme's
 * text button colour.
 */
@Composable
fun ColoredTextButton(
    buttonStyle: Modifier = Modifier,
    buttonColor: Color,
    onClick: () -> Unit,
    text: String,
) {
    androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = buttonStyle,
        colors = if (buttonColor == Color.Unspecified) {
            ButtonDefaults.textButtonColors()
        } else {
            ButtonDefaults.textButtonColors(contentColor = buttonColor)
        },
    ) {
        // The theme's button style has a colour of its own, which would win over the button's content colour.
        Text(text = text, color = LocalContentColor.current)
    }
}
