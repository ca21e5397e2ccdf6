/*
 * Declares how a dragger widget plays its wrong-answer sequence and reveals a view. In the
 * implementation shown, a main view fades in and then out, and a later click on the container
 * slides both draggers away and reports failure.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.widget.TextView

import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

interface DraggerOutputInteractionListener {
    /**
     * Callers pass in the views that take part in the sequence. The answer listener is told the
     * outcome only after the final dragger exit animation ends.
     */
    fun startDraggerWrongAnimation(answerCompletedListener: AnswerCompletedListener,
                                   mainView: View?,
                                   container: View?,
                                   nextButton: TextView?,
                                   animTime: Int,
                                   stepDelay: Int,
                                   draggerAView: View?,
                                   draggerBView: View?,
                                   animationHelper: DraggerAnimHelper,
                                   nextText: String,
                                   model: DraggerABModel)
    fun showView(view : View?)

}
