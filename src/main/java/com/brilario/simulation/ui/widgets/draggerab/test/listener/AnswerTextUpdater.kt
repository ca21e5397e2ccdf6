/*
 * Final step of the wrong-answer reveal, run as FadeOutRunnable's end action: it sets the next
 * text, hides hideView and gives the next button an AnswerClickListener built from the widget,
 * overlay, container, helper and completion listener.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.widget.TextView
import com.brilario.core.extensions.hide
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class AnswerTextUpdater(
    private val textView: TextView?,
    private val nextText: String,
    private val hideView: TextView?,
    private val nextButton: View?,
    private val widget: DragTestListener,
    private val overlayView: View?,
    private val buttonContainer: View?,
    private val animationHelper: com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper,
    private val answerCompletedListener: AnswerCompletedListener
) : Runnable {
    /**
     * When used as FadeOutRunnable's end action, the click handler exists only after the fade
     * finishes.
     */
    override fun run() {
        textView?.text = nextText
        hideView?.hide()
        nextButton?.setOnClickListener(AnswerClickListener(widget, overlayView, buttonContainer, animationHelper, answerCompletedListener))
    }
}
