/*
 * Widget that shows a phase name and a start button, and reports completion to its listener with a
 * null payload when the button is clicked. Views are looked up in the group passed to the
 * constructor, while show animates children of the widget's own view: the background fades in and
 * the card gets a bottom slide-in. Fade-out uses a bottom slide-out animation. Detach unhooks the
 * listener and views before the base class cleans up.
 */
package com.brilario.simulation.ui.widgets.summativewelcome

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.brilario.domain.simulation.models.widgets.SummativeWelcomeModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.Widget

class SummativeWelcome(group: ViewGroup, model: SummativeWelcomeModel, var completionListener: IWidgetCompletionListener?) : Widget(group, true) {

    private var startButton: View? = null
    private var phaseNameView: TextView? = null

    override fun getPriority() = 30

    /**
     * Runs during construction, so the model is used only here and is not kept.
     */
    init {
        phaseNameView = group.findViewById(R.id.summative_welcome_phase)
        phaseNameView?.setText(model.phaseName)

        startButton = group.findViewById(R.id.summative_welcome_start_button)
        startButton?.setOnClickListener {
            // The listener is read at click time, so once it is null the click does nothing.
            completionListener?.onWidgetCompleted(this, null)
        }
    }

    override fun detach() {
        // Listener and view references are dropped before super.detach, so a late click cannot
        // call back into a cleaned-up widget.
        completionListener = null
        phaseNameView = null
        startButton?.setOnClickListener(null)
        startButton = null
        super.detach()
    }

    override fun show() {

        // A missing view or child just skips that animation.
        val background = view?.findViewById<View>(R.id.summative_welcome_background)
        if (background != null) {
            val backgroundAnim = AnimationUtils.loadAnimation(background.context, R.anim.widget_fade_in)
            background.startAnimation(backgroundAnim)
        }

        view?.alpha = 1.0f
        val card = view?.findViewById<View>(R.id.summative_welcome_card)
        if (card != null) {
            val anim = AnimationUtils.loadAnimation(card.context, R.anim.welcome_widget_slide_in_bottom)
            card.startAnimation(anim)
        }
    }

    override fun createFadeOutAnimation(): Animation? {
        return if (context != null) AnimationUtils.loadAnimation(context, R.anim.welcome_widget_slide_out_bottom) else null
    }
}
