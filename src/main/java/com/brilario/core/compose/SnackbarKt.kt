/*
 * Adapts the Material Snackbar to the app's defaults, taking a plain Float for elevation and
 * filling the content slot with the message from snackbarData.
 */
package com.brilario.core.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

/**
 * Material snackbar showing only the message, in bold white, up to maxLines lines; it has no
 * action button.
 */
@Composable
fun Snackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    shape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = ColorPalette.colorSwatch12,
    contentColor: Color = MaterialTheme.colors.secondary,
    elevation: Float = 0f,
    actionOnNewLine: Boolean = false,
) {
    // elevation is read as density-independent pixels, so 4f becomes 4.dp; the other arguments
    // pass through unchanged.
    androidx.compose.material.Snackbar(
        modifier = modifier,
        actionOnNewLine = actionOnNewLine,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = androidx.compose.ui.unit.Dp(elevation),
    ) {
        // The Text sets its own color, so it uses ColorPalette.colorSwatch11 rather than
        // contentColor, and it spans the full snackbar width.
        Text(
            text = snackbarData.message,
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.colorSwatch11,
            fontWeight = FontWeight.Bold,
            maxLines = maxLines,
        )
    }
}
