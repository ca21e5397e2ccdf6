/*
 * Disposal result that unregisters a back-press callback when the owning effect leaves
 * composition.
 */
package com.brilario.core.compose

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

class BackCallbackHandle(@JvmField val callback: OnBackPressedCallback) :
    DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}
