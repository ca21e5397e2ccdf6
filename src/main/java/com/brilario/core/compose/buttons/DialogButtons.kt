package com.brilario.core.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brilario.core.compose.ColorPalette

/**
 * The dialog buttons share one shape: a bordered or filled Button with a bold, centred label.
 * onTextOverflow runs when the label does not fit in maxLines.
 */
@Composable
private fun DialogButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int,
    onTextOverflow: () -> Unit,
    backgroundColor: Color,
    textColor: Color,
    borderColor: Color?,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        border = borderColor?.let { BorderStroke(2.dp, it) },
        elevation = ButtonDefaults.elevation(0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    ) {
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { if (it.hasVisualOverflow) onTextOverflow() },
        )
    }
}

/** Outlined button in the theme's primary colour on white. */
@Composable
fun GhostButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextOverflow: () -> Unit = {},
) = DialogButton(
    modifier, onClick, text, maxLines, onTextOverflow,
    Color.White, MaterialTheme.colors.primary, MaterialTheme.colors.primary
)

/** Outlined button in red on white, for the action that declines or removes. */
@Composable
fun NegativeButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextOverflow: () -> Unit = {},
) = DialogButton(
    modifier, onClick, text, maxLines, onTextOverflow,
    Color.White, ColorPalette.colorSwatch12, ColorPalette.colorSwatch12
)

/** Borderless button with the primary-coloured label. */
@Composable
fun SecondaryButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextOverflow: () -> Unit = {},
) = DialogButton(
    modifier, onClick, text, maxLines, onTextOverflow,
    Color.White, MaterialTheme.colors.primary, null
)

/** Filled red button with a white label, for a destructive confirmation. */
@Composable
fun WarningButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextOverflow: () -> Unit = {},
) = DialogButton(
    modifier, onClick, text, maxLines, onTextOverflow,
    ColorPalette.colorSwatch12, Color.White, null
)

/** Primary filled button across the whole width, 60dp tall. */
@Composable
fun FullSizeButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextOverflow: () -> Unit = {},
) = DialogButton(
    modifier.fillMaxWidth().height(60.dp), onClick, text, maxLines, onTextOverflow,
    MaterialTheme.colors.primary, Color.White, null
)
