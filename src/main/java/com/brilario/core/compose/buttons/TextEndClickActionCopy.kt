package com.brilario.core.compose.buttons

import androidx.compose.ui.text.TextLayoutResult

class TextEndClickActionCopy(val onClick: () -> Unit) : (TextLayoutResult) -> Unit {
    /**
     * onClick runs only when the last line is ellipsized; when the line count is 0 the index is -1.
     */
    override fun invoke(layoutResult: TextLayoutResult) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.isLineEllipsized(layoutResult.lineCount - 1)) { onClick() }
    }
}
