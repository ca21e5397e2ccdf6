/*
 * Click handler that animates two views out through DraggerAnimHelper. The hidden view goes out
 * with no follow-up, while the second view's animation is given a RunnableDispatcher that wraps
 * the answer-completed listener.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class AnswerClickListener(
    private val owner: DragTestListener,
    private val hiddenView: View?,
    private val secondView: View?,
    private val animationHelper: DraggerAnimHelper,
    private val answerCompletedListener: AnswerCompletedListener,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DraggerAnimHelper.animateDraggerOut(hiddenView, null)
        // Only this call carries the completed listener.
        DraggerAnimHelper.animateDraggerOut(secondView, RunnableDispatcher(answerCompletedListener, 3))
    }
}
