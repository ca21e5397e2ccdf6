/*
 * Learn-mode dragger widget that connects the A and B views to a DragTouchListener and reacts to
 * its outcome. After construction it looks up the A layout and the rotating view, then defers
 * setup until the group is ready. setupDrag installs the touch listener on viewA. A pass reaches
 * onAnswer, which replaces viewA's touch listener and animates viewB out, and onPass reports
 * completion to the host. dismiss stops the listener's animations before base dismissal, while
 * detach only drops references.
 */
package com.brilario.simulation.ui.widgets.draggerab.learn

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brilario.R
import com.brilario.core.extensions.runWhenReady
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerBase
import com.brilario.simulation.ui.widgets.draggerab.learn.listener.DragTouchListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScreenConfig
import kotlinx.coroutines.i0
import timber.log.Timber

class LearnDragger(group: ViewGroup, private val model: DraggerABModel, private val bounds: ScreenConfig, widgetHost: WidgetManager?, widgetListener: WidgetCallbacks?, viewSet: DraggerAnimHelper) : DraggerBase(group, model, widgetHost, widgetListener, viewSet) {

    private var layout: ConstraintLayout? = null
    private var rotateView: View? = null
    private var dragListener: DragTouchListener? = null

    private val maxTries = 10

    init {
        layout = viewA?.findViewById(R.id.sim_dragger_a_layout)
        rotateView = viewA?.findViewById(R.id.sim_dragger_a_rotate)

        // Half of the 64dp dimension, in pixels, passed to the deferred setup call.
        val offset = (group.context.resources.getDimension(R.dimen.big_64dp_spacing)) / 2
        group.runWhenReady {
            i0.setupDragger(this, model, bounds, offset)
        }
    }

    override fun moveGuidelines(point: Coordinate) {
        val activeLayout = layout ?: return
        val activeView = view ?: return
        // clone copies the layout's current constraints, so applying the set back changes only the
        // two guidelines.
        ConstraintSet().apply {
            this.clone(activeLayout)
            // Guideline positions are fractions. x is used as is, while y is rescaled from screen
            // height to the layout's height: a 2000 screen over a 1000 layout doubles y.
            val yRatio = bounds.screenDimen.y / activeView.height
            this.setGuidelinePercent(R.id.guidelinex, point.x)
            this.setGuidelinePercent(R.id.guideliney, point.y * yRatio)
            this.applyTo(activeLayout)
        }
        activeView.requestLayout()
    }

    override fun onAnswer(widgetAnswer: PassFailState){
        // Swaps out the drag listener on viewA before viewB animates out.
        viewA?.setOnTouchListener(NoOpTouchListener(0))
        DraggerAnimHelper.animateDraggerOut(viewB, CallbackDispatcher(this, 2))
        Timber.d("onComplete()")
    }

    /**
     * A fail needs no action here; only a pass notifies the host.
     */
    override fun onFail() {
    }

    override fun onPass() {
        // Completion carries the model's uuid and a PASS state, with the two other fields left
        // null.
        widgetHost?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS))
    }

    override fun setupDrag(startPoint: Coordinate, endPoint: Coordinate) {
        val arrowView = viewA?.findViewById<View>(R.id.sim_dragger_a_arrow)
        val circleView = viewA?.findViewById<View>(R.id.sim_dragger_a_circle)
        val draggerB = viewB?.findViewById<View>(R.id.sim_dragger_b)

        // The listener gets the three A-side views, viewB's dragger and this widget as both host
        // and answer listener; bounds.orientation fills its touchSlop parameter.
        dragListener = DragTouchListener(arrowView, circleView, rotateView, draggerB, this, startPoint, endPoint, this, widgetListener, bounds.orientation)
        viewA?.setOnTouchListener(dragListener)
    }

    override fun positionViewB(point: Coordinate) {
        viewB?.x = point.x
        viewB?.y = point.y
    }

    override fun rotateViewA(degrees: Float) {
        val v = rotateView ?: return
        // The pivot is set at the centre, so the view turns in place.
        val pivotx = v.width / 2f
        val pivoty = v.height / 2f
        v.pivotX = pivotx
        v.pivotY = pivoty
        v.rotation = degrees
    }

    /**
     * Priority is the constant 10 held in maxTries.
     */
    override fun getPriority(): Int{
        return maxTries
    }

    override fun dismiss() {
        dragListener?.run {
            arrowAnimation?.cancel()
            // Listeners go first, as cancel fires onEnd, which would restart the pulse chain.
            heightAnimator?.removeAllListeners()
            heightAnimator?.cancel()
            arrowAnimation = null
            heightAnimator = null
        }
        // Stops any property animation still running on either view, such as a snap or viewB's
        // exit.
        viewA?.animate()?.cancel()
        viewB?.animate()?.cancel()
        viewA?.setOnTouchListener(ModeTouchListener(0))

        super.dismiss()
    }

    /**
     * Unlike dismiss, this only clears references: no animation is cancelled and base dismissal is
     * not called.
     */
    override fun detach() {
        widgetListener = null
        widgetHost = null
        viewA = null
        viewB = null
        layout = null
        rotateView = null
        view = null
    }

    override fun getLayoutIdB(): Int {
        return R.layout.widget_dragger_b
    }

    override fun getLayoutIdA(): Int {
        return R.layout.widget_dragger_a
    }
}
