package com.brilario.video.sharing.compose.screens

import androidx.compose.ui.focus.l
import androidx.compose.ui.geometry.c

internal class FocusClearOnTap(
    private val focusManager: l,
) : Function1<c, Unit> {
    /**
     * The argument is ignored, so every call has the same effect.
     */
    override fun invoke(p0: c) {
        focusManager.l(false)
    }
}
