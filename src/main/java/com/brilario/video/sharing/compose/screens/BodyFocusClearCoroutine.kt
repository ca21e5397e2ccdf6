package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.gestures.g1
import androidx.compose.ui.focus.l
import androidx.compose.ui.input.pointer.x
import kotlin.coroutines.Continuation

/**
 * Suspending pointer handler. Each callback it registers runs FocusClearOnTap with the same focus
 * manager.
 */
private class BodyFocusClearCoroutine(
    private val focusManager: l,
) : Function2<x, Continuation<Unit>, Any?> {
    override operator fun invoke(
        p0: x,
        p1: Continuation<Unit>,
    ): Any? =
        g1.d(p0, null, FocusClearOnTap(focusManager), p1, 7)
}
