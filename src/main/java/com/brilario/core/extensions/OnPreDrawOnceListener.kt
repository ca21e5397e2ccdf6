package com.brilario.core.extensions

import android.view.View
import android.view.ViewTreeObserver

/**
 * Performs an action on a view once.
 *
 * @param view The view to perform the action once on.
 * @param action The action to perform once.
 */
class OnPreDrawOnceListener(
    private val view: View,
    private val action: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed before the action runs, so it fires once even if the action causes another draw.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        action()

        // Returning true lets the current frame draw.
        return true
    }
}
