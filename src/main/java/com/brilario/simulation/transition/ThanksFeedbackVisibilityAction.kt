/*
 * Serves as a no-argument callback that hides the thanks-feedback view in the activity's binding.
 */
package com.brilario.simulation.transition

import com.brilario.core.extensions.hide

internal class ThanksFeedbackVisibilityAction(private val activity: TransitionActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.thanksFeedback.hide()
    }
}
