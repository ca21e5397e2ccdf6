/*
 * Reacts to focus changes anywhere in the window to swap the layout's hint while it has an error.
 * When the edit text loses focus, the default hint returns in the primary color; when it gains
 * focus, the last error shows in the error color.
 */
package com.brilario.core.views

import android.view.View
import android.view.ViewTreeObserver
import com.brilario.R

class RoundedTextInputFocusListener(val layout: RoundedTextInputLayout) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (oldFocus == layout.editText) {
            if (layout.hasError) layout.setHintAndColor(R.color.colorPrimary, layout.defaultHint)
        }
        if (newFocus == layout.editText) {
            if (layout.hasError) {
                layout.setHintAndColor(R.color.ts_vermilion, layout.lastError)
                // Checking first keeps a quick refocus from restarting an error animation that is
                // already running.
                if (!layout.errorAnimator.isRunning) {
                    layout.errorAnimator.start()
                }
            }
        }
    }
}
