/*
 * When the disposable effect starts, registers a KeyboardVisibilityListener on the view's global
 * layout events and returns a handle that takes that listener off again.
 */
package com.brilario.video.sharing.compose.screens

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class KeyboardListenerEffect(
    val view: View,
    val keyboardState: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = KeyboardVisibilityListener(this.view, this.keyboardState)
        this.view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The handle keeps this exact listener instance, because removal needs the same object
        // that was added.
        return KeyboardListenerHandle(this.view, listener)
    }
}
