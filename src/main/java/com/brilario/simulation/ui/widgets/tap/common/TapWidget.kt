package com.brilario.simulation.ui.widgets.tap.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetCompletionListener
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.tap.common.listener.AnswerListener

/**
 * Base class for tap widgets. Inflates the subclass's layout and adds it to parent during
 * construction.
 */
abstract class TapWidget(
    parent: ViewGroup,
    model: TapWidgetModel,
    widgetManager: WidgetManager,
    protected var tapCallback: WidgetCallbacks?,
    protected val tapConfig: TapConfig
) : Widget(parent, true), AnswerListener {

    protected var completionListener: WidgetCompletionListener?

    protected lateinit var rootView: View

    init {
        this.completionListener = widgetManager
        // Runs from the base init, before subclass properties are set. getContentLayoutId must
        // therefore not read subclass state.
        rootView = LayoutInflater.from(parent.context).inflate(getContentLayoutId(), parent, false)
        parent.addView(rootView)
    }

    // Required override for TapWidget subclasses
    @LayoutRes
    protected abstract fun getContentLayoutId(): Int

    /**
     * Cleared first, so the callback is already null while the base dismiss runs.
     */
    override fun dismiss() {
        tapCallback = null
        super.dismiss()
    }
}
