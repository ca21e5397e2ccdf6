/*
 * Declares two constant colours named primary and secondary for theme use.
 */
package com.brilario.core.compose.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val primaryColor = Color(0xFF4E4E4E)

    val secondaryColor = Color(0xFFBDBDBD)
}
