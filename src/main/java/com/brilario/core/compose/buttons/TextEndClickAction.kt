package com.brilario.core.compose.buttons

import androidx.compose.ui.text.TextLayoutResult

/**
 * onClick runs only when the last line is ellipsized; a line count of 0 passes -1.
 */
class TextEndClickAction(val onClick: () -> Unit) : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.isLineEllipsized(layoutResult.lineCount - 1)) { onClick() }
    }
}
