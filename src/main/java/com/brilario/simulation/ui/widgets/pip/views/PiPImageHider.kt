package com.brilario.simulation.ui.widgets.pip.views

import android.view.View
import androidx.transition.Transition

class PiPImageHider(private val pipView: PiPView) : (Transition) -> Unit {
    override fun invoke(transition: Transition) {
        // INVISIBLE keeps the image's layout space. Nothing happens when the image view is
        // missing.
        pipView.pipImage?.visibility = View.INVISIBLE
    }
}
