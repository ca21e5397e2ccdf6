package com.brilario.core.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme: the app colours and typography around the given screen content.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = ThemedButton.enabledColors,
        typography = AppTypography.typography,
        content = content
    )
}
