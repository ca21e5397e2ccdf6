package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation

/**
 * Suspending pointer handler. Each callback it registers runs FocusClearOnTap with the same focus
 * manager.
 */
private class BodyFocusClearCoroutine(
    private val focusManager: FocusManager,
) : Function2<PointerInputScope, Continuation<Unit>, Any?> {
    override operator fun invoke(
        scope: PointerInputScope,
        continuation: Continuation<Unit>,
    ): Any? {
        val detect: suspend PointerInputScope.() -> Unit = {
            detectTapGestures(onTap = FocusClearOnTap(focusManager))
        }
        // A suspend lambda is a Function2 taking the continuation last, so it runs in the caller's
        // coroutine.
        @Suppress("UNCHECKED_CAST")
        return (detect as Function2<PointerInputScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
    }
}
