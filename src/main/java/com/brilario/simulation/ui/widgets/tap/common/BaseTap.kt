/*
 * Base for tap widgets. On construction it inflates the subclass's layout and adds the inflated
 * view to the given view group. It implements TapListener so that subclasses report answers
 * through onComplete. On dismiss it clears the interaction listener before running the base
 * dismissal.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.tap.common.listener.TapListener

abstract class BaseTap protected constructor(
    viewGroup: ViewGroup,
    model: TapWidgetModel,
    var completionListener: IWidgetCompletionListener?,
    var interactionListener: IWidgetInteractionListener?,
    private val animationHelper: TapAnimHelper
) : Widget(viewGroup, true), TapListener {

    /**
     * Inflated without attaching so that init adds it explicitly; the layout getter runs here
     * during base construction, before any subclass fields are set.
     */
    var tapView: View? = LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)

    init {
        viewGroup.addView(tapView)
    }

    override fun dismiss() {
        interactionListener = null
        super.dismiss()
    }

    /**
     * Must be readable before the subclass constructor runs, for example as a getter returning a
     * constant resource id.
     */
    abstract val layout: Int

    companion object{}
}
