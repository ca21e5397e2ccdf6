package com.brilario.core.compose.buttons

import androidx.compose.ui.text.w

class TextEndClickActionCopy(val onClick: () -> Unit) : (w) -> Unit {
    /**
     * onClick runs only when o(b.f - 1) holds; when b.f is 0 the index is -1.
     */
    override fun invoke(layoutResult: w) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.o(layoutResult.b.f - 1)) { onClick() }
    }
}
