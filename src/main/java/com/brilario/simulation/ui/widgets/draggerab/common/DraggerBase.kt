/*
 * Base for the two-view dragger widgets. At construction it inflates a B layout and an A layout,
 * which subclasses pick through the two abstract getters, and adds both to the host group.
 * Subclasses look up their child views in viewA and viewB and answer the drag, answer and
 * completion callbacks. On dismissal it drops the listener and host references before the base
 * widget dismisses.
 */
package com.brilario.simulation.ui.widgets.draggerab.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetCompletionListener
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerAnswerListener
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

abstract class DraggerBase(group: ViewGroup, model: DraggerABModel, widgetHost: WidgetManager?, protected var widgetListener: WidgetCallbacks?, protected val viewSet: DraggerAnimHelper) : Widget(group, true), DraggerCallbacks, DraggerAnswerListener, AnswerCompletedListener {

    protected var widgetHost: WidgetCompletionListener? = widgetHost

    protected var viewA: View? = null
    protected var viewB: View? = null

    /**
     * B is added before A, so A draws above B in the group.
     */
    init {
        val inflater = LayoutInflater.from(context)
        viewB = inflater.inflate(getLayoutIdB(), group, false)
        viewA = inflater.inflate(getLayoutIdA(), group, false)

        group.addView(viewB)
        group.addView(viewA)
    }

    override fun dismiss() {
        widgetListener = null
        widgetHost = null

        super.dismiss()
    }

    /**
     * These getters are called from this base init, before subclass properties are initialized, so
     * implementations must not read subclass state.
     */
    abstract fun getLayoutIdB(): Int
    abstract fun getLayoutIdA(): Int
}
