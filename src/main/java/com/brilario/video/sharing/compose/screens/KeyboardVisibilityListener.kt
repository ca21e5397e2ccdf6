package com.brilario.video.sharing.compose.screens

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

class KeyboardVisibilityListener(
    val view: View,
    val keyboardState: MutableState<Boolean>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val displayHeight: Int
        val rect = Rect()
        // This fills rect with the visible area. For example, root height 2000 and rect.bottom
        // 1600 give 400 > 300, so the keyboard counts as shown. A zero height always reads as
        // hidden.
        this.view.getWindowVisibleDisplayFrame(rect)
        displayHeight = this.view.rootView.height
        // The keyboard counts as shown when it hides more than 15% of the root view's height.
        this.keyboardState.value = displayHeight - rect.bottom > displayHeight * 0.15
    }
}
