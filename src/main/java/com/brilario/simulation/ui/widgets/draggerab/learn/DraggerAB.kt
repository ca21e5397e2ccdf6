package com.brilario.simulation.ui.widgets.draggerab.learn

import android.view.View
import android.view.ViewGroup
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.draggerab.common.BaseDraggerAB
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerABBinder
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.learn.listener.DraggerATouchListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors
import timber.log.Timber

/**
 * An exercise that requires the user to drag one object onto another.
 * Any drop on to the destination object results in a match of the two.
 */
class DraggerAB(viewGroup: ViewGroup,
                private val model: DraggerABModel,
                scaleFactors: ScaleFactors,
                completionListener: IWidgetCompletionListener,
                interactionListener: IWidgetInteractionListener,
                animationHelper: DraggerAnimHelper) : BaseDraggerAB(viewGroup, model, completionListener, interactionListener, animationHelper) {

    init {
        // Half the dragger A size in pixels. The binder uses it to offset both A and B, so B is
        // assumed to be the same size.
        val radius = viewGroup.context.resources.getDimension(R.dimen.dragger_a_size) / 2F
        // Position the draggers once the container has been laid out
        viewGroup.post { DraggerABBinder.bind(this, model, scaleFactors, radius) }
    }

    override fun getPriority(): Int {
        return 10
    }

    override fun getLayoutB() = R.layout.widget_dragger_b

    override fun getLayoutA() = R.layout.widget_dragger_a

    /**
     * Cancelled animations skip their end actions, so onPass() does not run after destruction.
     * The no-op touch listener stops further drags.
     */
    override fun dismiss() {
        this.draggerAView?.animate()?.cancel()
        this.draggerBView?.animate()?.cancel()
        this.draggerAView?.setOnTouchListener { _, _ -> false }
        super.dismiss()
    }

    /**
     * Touch is disabled first so dragger A can no longer be dragged while it animates out. Only
     * B's fade carries an end action, so completion is reported once, after B fades.
     */
    override fun onComplete(widgetAnswer: WidgetAnswer) {
        this.draggerAView?.setOnTouchListener { _, _ -> false }
        DraggerAnimHelper.alignViews(this.draggerAView, this.draggerBView)
        DraggerAnimHelper.animateDraggerOut(this.draggerAView, null)
        DraggerAnimHelper.animateDraggerOut(this.draggerBView, Runnable { onPass() })
        Timber.d("onComplete()")
    }

    /**
     * The coordinate is a top-left corner, already shifted by the radius.
     */
    override fun setDraggerAPosition(coordinate: Coordinate) {
        this.draggerAView?.x = coordinate.x
        this.draggerAView?.y = coordinate.y
    }

    override fun setDraggerBPosition(coordinate: Coordinate) {
        this.draggerBView?.x = coordinate.x
        this.draggerBView?.y = coordinate.y
    }

    override fun setDraggerATouchListener(startPointOffset: Coordinate, endPointOffset: Coordinate, radius: Float) {
        // Either sub-view may be null if it is absent from the layout or if cleanup has already
        // run.
        val draggerA: View? = this.draggerAView?.findViewById(R.id.sim_dragger_a_arrow)
        val draggerABackground: View? = this.draggerAView?.findViewById(R.id.sim_dragger_a)
        this.draggerAView?.setOnTouchListener(DraggerATouchListener(draggerA, draggerABackground, this, startPointOffset, endPointOffset, radius.toDouble(), this, interactionListener))
    }

    override fun setDraggerAStartRotation(rotation: Float) {
        this.draggerAView?.rotation = rotation
    }

    /**
     * With the views nulled, later setters and animations become no-ops through the null-safe
     * calls.
     */
    override fun detach() {
        interactionListener = null
        completionListener = null
        draggerAView = null
        draggerBView = null
        super.detach()
    }

    /**
     * Any drop on B counts as a pass, and the result is keyed by the model's uuid.
     */
    override fun onPass() {
        completionListener?.onWidgetCompleted(this@DraggerAB, WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS))
    }

    override fun onFail() {
        //  the answer task is not checked here so should never be called,
        //  instead the task will be completed on dragger a being lifted on dragger b anywhere.
    }
}
