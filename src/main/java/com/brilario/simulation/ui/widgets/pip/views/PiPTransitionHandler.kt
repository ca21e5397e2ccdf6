package com.brilario.simulation.ui.widgets.pip.views

import androidx.transition.k

class PiPTransitionHandler(private val pipView: PiPView) : (k) -> Unit {
    override fun invoke(transition: k) {
        // Refreshes the action button whenever the transition reports back.
        pipView.updateActionButton()
    }
}
