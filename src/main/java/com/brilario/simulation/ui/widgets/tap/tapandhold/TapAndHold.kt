/*
 * Implements a tap-and-hold simulation widget. Construction posts a binding step to the view
 * group, which places the inflated view and attaches a touch listener. That listener is built from
 * the view's child views and the model. Each completion answer is mapped by name to a
 * PassFailState and reported to the completion listener under the model's uuid. Dismissal stops
 * animation and disables touch handling before the base dismissal, while detach drops every
 * reference before the base detach.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.tap.common.BaseTap
import com.brilario.simulation.ui.widgets.tap.common.TapAnimHelper
import com.brilario.simulation.ui.widgets.tap.tapandhold.listener.TapAndHoldTouchListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors

import timber.log.Timber

class TapAndHold private constructor(
    group: ViewGroup,
    private val model: TapWidgetModel,
    scaleFactors: ScaleFactors,
    listener: IWidgetCompletionListener,
    listener1: IWidgetInteractionListener,
    helper: TapAnimHelper
) : BaseTap(group, model, listener, listener1, helper) {
    /**
     * Returned as this widget's priority by getPriority.
     */
    private val zOrder = 21
    init {
        // Half the size dimension, used by the binder to shift from the widget's center to its
        // top-left corner; for example, a 48px size gives a radius of 24.
        val radius: Float =
            group.context.resources.getDimension(R.dimen.dragger_a_size) / 2

        // Posting makes binding run after construction finishes. If detach has nulled tapView
        // first, the setters called here do nothing.
        group.post {
            TapAndHoldBinder.bind(this, model, scaleFactors, radius)
        }
    }

    fun setPosition(coordinate: Coordinate) {
        tapView?.x = coordinate.x
        tapView?.y = coordinate.y
    }

    fun setTouchListener(startPoint: Coordinate) {
        // Each child lookup goes through tapView, so if tapView is null every lookup yields null
        // and no listener is attached.
        val tap = tapView?.findViewById<View>(R.id.sim_tap)
        val tapFill = tapView?.findViewById<ImageView>(R.id.sim_tap_fill)
        val counter = tapView?.findViewById<TextView>(R.id.counter)
        val arc = tapView?.findViewById<ArcProgressView>(R.id.sim_arc)
        val dot = tapView?.findViewById<View>(R.id.sim_dot)
        tapView?.setOnTouchListener(
            TapAndHoldTouchListener(
                tap, tapFill, counter, arc, dot, model, null, null, null
            )
        )
    }

    override val layout: Int get() {
        return R.layout.widget_tap_hold
    }

    override fun getPriority(): Int {
        return zOrder
    }

    override fun dismiss() {
        tapView?.animate()?.cancel()
        // The replacement listener returns false, so touches are no longer consumed or routed to
        // the hold handling.
        tapView?.setOnTouchListener { _: View?, _: MotionEvent? -> false }
        super.dismiss()
    }

    override fun onComplete(widgetAnswer: WidgetAnswer) {
        Timber.d("onComplete()")
        // valueOf throws IllegalArgumentException if the answer's name has no PassFailState
        // constant with the same name.
        completionListener?.onWidgetCompleted(
            this,
            WidgetCompleteModel(
                model.uuid, null, null, PassFailState.valueOf(widgetAnswer.name)
            )
        )
    }

    /**
     * References are dropped before the base detach, so later calls through them become no-ops.
     */
    override fun detach() {
        interactionListener = null
        completionListener = null
        tapView = null
        super.detach()
    }

    companion object
}
