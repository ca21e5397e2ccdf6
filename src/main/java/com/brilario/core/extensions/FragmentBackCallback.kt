/*
 * Back-press handler that runs onBack, then finishes the hosting activity when finishHost is true;
 * a detached fragment has no activity, so nothing is finished.
 */
package com.brilario.core.extensions

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

internal class FragmentBackCallback(
    private val fragment: Fragment,
    private val onBack: () -> Unit,
    private val finishHost: Boolean
): (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        onBack()
        if (finishHost) {
            fragment.activity?.finish()
        }
    }
}
