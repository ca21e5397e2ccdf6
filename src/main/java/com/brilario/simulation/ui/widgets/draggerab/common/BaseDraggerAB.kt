/*
 * Abstract base for a widget with two views, A and B. Its init block inflates both views from
 * layouts that subclasses supply and adds them to the given container. Subclasses then place them,
 * handle touches and report completion through the contract and listener interfaces it declares.
 * dismiss clears both listeners before handing off to Widget.
 */
package com.brilario.simulation.ui.widgets.draggerab.common

import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerListener
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

abstract class BaseDraggerAB protected constructor(viewGroup: ViewGroup,
                                                   model: DraggerABModel,
                                                   protected var completionListener: IWidgetCompletionListener?,
                                                   protected var interactionListener: IWidgetInteractionListener?,
                                                   protected val animationHelper: DraggerAnimHelper) :
                Widget(viewGroup, true),
                DraggerABContract.View,
                DraggerListener,
                AnswerCompletedListener {

    /**
     * Called from the base init block before subclass properties are set, so overrides must return
     * a constant that needs no subclass state.
     */
    @LayoutRes
    abstract protected fun getLayoutA(): Int

    @LayoutRes
    abstract protected fun getLayoutB(): Int

    /**
     * Nullable so subclasses can drop their references when detaching.
     */
    protected var draggerBView: View? = null

    protected var draggerAView: View? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so inflation only takes layout params from the container; the
        // addView calls below do the actual adding.
        this.draggerBView = inflater.inflate(getLayoutB(), viewGroup, false)
        this.draggerAView = inflater.inflate(getLayoutA(), viewGroup, false)
        // B is added before A, so A comes later in child order and draws over B by default.
        viewGroup.addView(this.draggerBView)
        viewGroup.addView(this.draggerAView)
    }

    /**
     * Listeners are nulled before super.dismiss(), so any later call through these fields finds
     * null.
     */
    override fun dismiss() {
        this.interactionListener = null
        this.completionListener = null
        super.dismiss()
    }

}
