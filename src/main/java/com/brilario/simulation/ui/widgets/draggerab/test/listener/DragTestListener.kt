/*
 * Reveals an answer by fading the answer view in from alpha 0 to 1. When that fade ends, its end
 * action runs a FadeOutRunnable, which is handed an AnswerTextUpdater for the next text.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class DragTestListener : AnswerViewListener {
    override fun showAnswer(
        answerCompletedListener: AnswerCompletedListener,
        answerView: TextView?,
        nextButton: View?,
        questionText: TextView?,
        hideDuration: Int,
        duration: Int,
        overlayView: View?,
        instructionView: View?,
        animationHelper: DraggerAnimHelper,
        nextText: String,
        model: DraggerABModel
    ) {
        // Created before the runnable because FadeOutRunnable takes it as an argument; this
        // listener is passed in as its owner.
        val clearFromFade =
            AnswerTextUpdater(
                questionText,
                nextText,
                answerView,
                nextButton,
                this,
                overlayView,
                instructionView,
                animationHelper,
                answerCompletedListener,
            )
        val fadeOutRunnable = FadeOutRunnable(questionText, answerView, hideDuration, clearFromFade)
        // The whole chain is skipped when answerView is null, so the next button and question text
        // stay as they were and neither runnable runs.
        answerView?.animate()
            ?.withStartAction {
                // Alpha is set to 0 before the answer becomes visible, so it does not flash.
                answerView?.alpha = 0f
                answerView?.visibility = View.VISIBLE
                // Shown together with the answer at the start of the fade-in.
                nextButton?.visibility = View.VISIBLE
                questionText?.visibility = View.VISIBLE
            }
            ?.alpha(1f)
            ?.setDuration(duration.toLong())
            ?.setStartDelay(0)
            ?.withEndAction(fadeOutRunnable)
            ?.start()
    }

    override fun highlightView(view: View?) {
        view?.visibility = View.VISIBLE
    }
}
