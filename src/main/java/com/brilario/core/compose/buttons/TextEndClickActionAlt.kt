package com.brilario.core.compose.buttons

import androidx.compose.ui.text.TextLayoutResult

class TextEndClickActionAlt(val onClick: () -> Unit) : (TextLayoutResult) -> Unit {
    /**
     * onClick fires only if the last line is ellipsized; a line count of 0 gives index -1.
     */
    override fun invoke(layoutResult: TextLayoutResult) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.isLineEllipsized(layoutResult.lineCount - 1)) {
            onClick()
        }
    }
}
