/*
 * Shows a draggable directional arrow inside a container and reports a pass when the drag
 * completes. The layout is inflated and added at construction, but the model is bound only after
 * the container's first global layout, in a posted task, because binding needs real view sizes.
 * Completion arrives through onComplete, which stops touch handling, animates the rotating part
 * out and then notifies completionListener. If detach() runs before dismiss(), dismiss() does
 * nothing, because it relies on draggerView.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.learn

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.draggerdirectional.common.DraggerDirectionalAnimHelper
import com.brilario.simulation.ui.widgets.draggerdirectional.common.DraggerDirectionalBinder
import com.brilario.simulation.ui.widgets.draggerdirectional.common.listener.DraggerDirectionalListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors

import timber.log.Timber

@SuppressLint("ViewConstructor")
class DraggerDirectional(viewGroup: ViewGroup?,
                                        val model: DraggerDirectionalModel,
                                        val scaleFactors: ScaleFactors,
                                        var completionListener: IWidgetCompletionListener?,
                                        var interactionListener: IWidgetInteractionListener?,
                                        private val animationHelper: DraggerDirectionalAnimHelper
) : Widget(viewGroup, true), DraggerDirectionalListener  {

    private val layoutId = R.layout.widget_dragger_directional
    /**
     * Inflated with attachToRoot set to false; the init block adds it to viewGroup.
     */
    var draggerView: View? = LayoutInflater.from(context).inflate(layoutId, viewGroup, false)
    var draggerConstraintLayout: ConstraintLayout? = draggerView?.findViewById(R.id.sim_dragger_directional)
    var draggerRotateView : View? = draggerView?.findViewById(R.id.sim_dragger_directional_rotate)


    /**
     * These three fields are written by DraggerDirectionalBinder from the model and read back by
     * it when it builds the touch listener.
     */
    var arrowDistance: Float = 0.0f // target distance
    var toleranceAngle: Float = 0.0f // target tolerance
    var arrowAngle: Float = 0.0f // target angle

    init {
        // Configure dragger
        viewGroup?.addView(draggerView)
        // Bind the model once the container has been laid out
        viewGroup?.let {
            val directionalView = this
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first means binding happens once, not on every later
                    // layout pass.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    it.post { DraggerDirectionalBinder.bind(directionalView, model) }
                }
            })
        }
    }

    override fun dismiss() {
        // After detach() draggerView is null, so nothing here runs, super.dismiss() included.
        draggerView?.let {
            it.animate().cancel()
            // A listener that returns false no longer consumes touches, so drags stop reaching the
            // dragger.
            it.setOnTouchListener { _, _ -> false }
            interactionListener = null
            super.dismiss()
        }
    }

    override fun onComplete(widgetAnswer: WidgetAnswer) {
        draggerView?.setOnTouchListener { _, _ -> false }
        // If draggerRotateView is null, no animation runs and completion is never reported.
        DraggerDirectionalAnimHelper.animateDraggerOut(draggerRotateView, Runnable {
            // Runs after the 100 ms delay plus the 200 ms animation, about 300 ms later; if
            // detach() has cleared completionListener by then, nothing is reported.
            completionListener?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS))
        })
        Timber.d("onComplete()")
    }

    override fun detach() {
        interactionListener = null
        completionListener = null
        draggerView?.setOnTouchListener(null)
        // Clearing these views is what makes a later dismiss() do nothing.
        draggerView = null
        draggerConstraintLayout = null
        draggerRotateView = null
        super.detach()
    }

    companion object {
        @JvmStatic
        fun setDraggerConstraintLayout(point: Coordinate, scaleFactors: ScaleFactors,
                                       layoutView: ConstraintLayout?, viewGroup: ViewGroup?) {

            if (layoutView == null || viewGroup == null) {
                return
            }

            val set = ConstraintSet()
            // Cloning keeps the layout's existing constraints, so only the two biases change.
            set.clone(layoutView)
            // Ratio of screen height to container height; for example, a 1920 screen over a 960
            // container gives 2.
            val scaleFactor = scaleFactors.screenDimen.y / viewGroup.height
            val topMargin = point.y * scaleFactor
            set.setHorizontalBias(R.id.sim_dragger_directional_rotate, point.x)
            // The scaled y is applied as a vertical bias, not a margin: with point.y at 0.25 and a
            // ratio of 2, the bias is 0.5. point.x is used as the horizontal bias without scaling.
            set.setVerticalBias(R.id.sim_dragger_directional_rotate, topMargin)
            set.applyTo(layoutView)
            viewGroup.requestLayout()
        }
    }
}
