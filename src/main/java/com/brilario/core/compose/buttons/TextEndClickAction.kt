package com.brilario.core.compose.buttons

import androidx.compose.ui.text.w

/**
 * onClick runs only when o(b.f - 1) is true; a b.f of 0 passes -1.
 */
class TextEndClickAction(val onClick: () -> Unit) : (w) -> Unit {
    override fun invoke(layoutResult: w) {
        // Checks the last line (line count - 1) of the text layout
        if (layoutResult.o(layoutResult.b.f - 1)) { onClick() }
    }
}
