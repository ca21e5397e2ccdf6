package com.brilario.core.compose.buttons

import androidx.compose.ui.text.w

class TextEndClickActionAlt(val onClick: () -> Unit) : (w) -> Unit {
    /**
     * onClick fires only if o(b.f - 1) returns true; b.f of 0 gives index -1.
     */
    override fun invoke(layoutResult: w) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.o(layoutResult.b.f - 1)) {
            onClick()
        }
    }
}
