/*
 * Host-side hooks for answer feedback: DraggerTestWidget calls highlightView with the correct or
 * incorrect marker and, on a fail, calls showAnswer with the views, timings and text needed to
 * reveal the answer.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

interface AnswerViewListener {
    fun showAnswer(answerCompletedListener: AnswerCompletedListener, textView: TextView?, answerView: View?, answerTextView: TextView?, animDuration: Int, delay: Int, backView: View?, frontView: View?, animationHelper: com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper, nextString: String, model: DraggerABModel)
    fun highlightView(highlightView: View?)
}
