/*
 * Back-press handler that runs onBack and then, only when finishActivity is true, finishes the
 * activity; the passed callback is ignored.
 */
package com.brilario.core.extensions

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

internal class ActivityBackCallback(
    private val activity: AppCompatActivity,
    private val onBack: () -> Unit,
    private val finishActivity: Boolean
): (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        onBack()
        if (finishActivity) {
            activity.finish()
        }
    }
}
