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
    var callback: WidgetCallbacks?,
    protected val widgetConfig: TapConfig
) : Widget(parent, true), AnswerListener {

    var listener: WidgetCompletionListener?

    /**
     * The inflated layout; subclasses drop it on detach.
     */
    var contentView: View? = null

    init {
        this.listener = widgetManager
        // Runs from the base init, before subclass properties are set. getLayoutResId must
        // therefore not read subclass state.
        contentView = LayoutInflater.from(parent.context).inflate(getLayoutResId(), parent, false)
        parent.addView(contentView)
    }

    // Required override for TapWidget subclasses
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Cleared first, so the callback is already null while the base dismiss runs.
     */
    override fun dismiss() {
        callback = null
        super.dismiss()
    }
}
