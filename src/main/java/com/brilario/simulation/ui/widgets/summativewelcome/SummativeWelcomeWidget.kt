/*
 * Shows a welcome card with the model's phase name and a start button whose clicks go to a
 * ClickHandler built with this widget. The WidgetManager is stored as its completion listener.
 * show fades in the background, makes the root opaque and plays the card's slide-in animation.
 * Fading out uses a slide-out animation resource, and detach releases the listener, the views and
 * the click handler.
 */
package com.brilario.simulation.ui.widgets.summativewelcome

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.brilario.R
import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.simulation.ui.widgets.WidgetCompletionListener
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.result.ClickHandler

class SummativeWelcomeWidget(
    parent: ViewGroup,
    summativeWelcomeWidgetModel: SummativeWelcomeModel,
    widgetManager: WidgetManager
) : Widget(parent, true) {

    private var phaseView: TextView? = null
    private var startButton: View? = null
    internal var listener: WidgetCompletionListener?

    override fun getPriority(): Int = DISPLAY_DURATION

    init {
        this.listener = widgetManager
        // Views are looked up on the parent, not on this widget's own view.
        phaseView = parent.findViewById(R.id.summative_welcome_phase)
        startButton = parent.findViewById(R.id.summative_welcome_start_button)

        phaseView?.text = summativeWelcomeWidgetModel.phaseName
        startButton?.setOnClickListener(ClickHandler(this, 5))
    }

    override fun show() {
        val backgroundView = view?.findViewById<View>(R.id.summative_welcome_background)
        backgroundView?.startAnimation(AnimationUtils.loadAnimation(backgroundView.context, R.anim.widget_fade_in))
        view?.alpha = 1f
        showCardView()
    }

    private fun showCardView() {
        val cardView = view?.findViewById<View>(R.id.summative_welcome_card)
        cardView?.startAnimation(AnimationUtils.loadAnimation(cardView.context, R.anim.welcome_widget_slide_in_bottom))
    }

    /**
     * Returns null when there is no context, so no animation is loaded.
     */
    override fun createFadeOutAnimation(): Animation? {
        return context?.let {
            AnimationUtils.loadAnimation(it, R.anim.welcome_widget_slide_out_bottom)
        }
    }

    /**
     * Clears the start button's click listener before dropping it, so the button no longer
     * references the handler.
     */
    override fun detach() {
        listener = null
        phaseView = null
        startButton?.setOnClickListener(null)
        startButton = null
        view = null
    }

    companion object {
        private const val DISPLAY_DURATION = 30
    }
}
