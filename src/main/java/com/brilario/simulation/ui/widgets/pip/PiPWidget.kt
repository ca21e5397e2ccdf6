/*
 * Wraps a PiP view as a widget and binds it when constructed. It hides the visuals on attach when
 * the model has a video, and dismiss stops the view before the base dismissal.
 */
package com.brilario.simulation.ui.widgets.pip

import android.widget.FrameLayout
import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.pip.views.PiPView

/**
 * "Picture in Picture" widget.
 */
class PiPWidget(var pipView: PiPView?, val model: PiPModel, callbacks: WidgetCallbacks?) : Widget(pipView!!, false) {

    init {
        pipView!!.bind(this, callbacks)
    }

    override fun onAttachedToLayout(layout: FrameLayout) {
        if (model.video != null) {
            pipView?.hideVisuals()
        }
    }

    override fun detach() {
        pipView?.setOnTouchListener(null)
        pipView = null
        view = null
    }

    /**
     * Complete only when the model has a video; otherwise it stays incomplete.
     */
    override fun isComplete(): Boolean = model.video != null

    override fun dismiss() {
        pipView?.onStop()
        super.dismiss()
    }
}
