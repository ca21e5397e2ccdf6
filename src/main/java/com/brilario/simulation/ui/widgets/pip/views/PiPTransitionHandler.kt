/*
 * Refreshes the PiP view's action button when a transition event arrives.
 */
package com.brilario.simulation.ui.widgets.pip.views

import androidx.transition.Transition

class PiPTransitionHandler(private val pipView: PiPView) : (Transition) -> Unit {
    override fun invoke(transition: Transition) {
        pipView.updateActionButton()
    }
}
