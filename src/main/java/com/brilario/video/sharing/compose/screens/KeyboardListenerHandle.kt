/*
 * Effect cleanup: when Compose disposes the effect, dispose removes the stored global layout
 * listener from the view's ViewTreeObserver, ending further keyboardState updates.
 */
package com.brilario.video.sharing.compose.screens

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class KeyboardListenerHandle(view: View, listener: KeyboardVisibilityListener) : DisposableEffectResult {
    val view: View = view
    val listener: ViewTreeObserver.OnGlobalLayoutListener = listener

    override fun dispose() {
        this.view.viewTreeObserver.removeOnGlobalLayoutListener(this.listener)
    }
}
