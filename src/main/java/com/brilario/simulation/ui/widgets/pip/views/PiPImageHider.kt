package com.brilario.simulation.ui.widgets.pip.views

import android.view.View
import androidx.transition.k

class PiPImageHider(private val pipView: PiPView) : (k) -> Unit {
    override fun invoke(transition: k) {
        // INVISIBLE keeps the image's layout space. Nothing happens when actionImageOf returns
        // null.
        PiPView.actionImageOf(pipView)?.visibility = View.INVISIBLE
    }
}
