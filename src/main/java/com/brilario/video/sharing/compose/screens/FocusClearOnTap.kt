/*
 * Tap handler that clears the current focus; passing false leaves focus with a component that has
 * captured it.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class FocusClearOnTap(
    private val focusManager: FocusManager,
) : Function1<Offset, Unit> {
    override fun invoke(p0: Offset) {
        focusManager.clearFocus(false)
    }
}
