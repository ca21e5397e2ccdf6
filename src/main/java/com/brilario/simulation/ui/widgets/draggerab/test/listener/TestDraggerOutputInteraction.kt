/*
 * Plays the wrong-answer sequence in chained stages. First, mainView fades in over stepDelay while
 * the container and next button become visible. Then it fades out over animTime. Then the next
 * button gets nextText, mainView is removed from layout, and the container waits for a click. That
 * click slides both draggers out and reports onFail once dragger B has gone. A null mainView stops
 * the whole chain before it starts.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.widget.TextView

import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class TestDraggerOutputInteraction : DraggerOutputInteractionListener {
    override fun startDraggerWrongAnimation(answerCompletedListener: AnswerCompletedListener,
                                            mainView: View?,
                                            container: View?,
                                            nextButton: TextView?,
                                            animTime: Int,
                                            stepDelay: Int,
                                            draggerAView: View?,
                                            draggerBView: View?,
                                            animationHelper: DraggerAnimHelper,
                                            nextText: String,
                                            model: DraggerABModel) {

        // Final stage, run when the fade-out ends.
        val hideViewAction = {
            nextButton?.text = nextText
            mainView?.visibility = View.GONE
            container?.setOnClickListener { view ->
                view.setOnClickListener(null)
                DraggerAnimHelper.alignViews(draggerAView, draggerBView)
                DraggerAnimHelper.animateDraggerOut(draggerAView, null)
                DraggerAnimHelper.animateDraggerOut(
                        draggerBView
                ) {
                    answerCompletedListener.onFail()
                }
            }
            Unit
        }

        // Second stage, run when the fade-in ends. The next button becomes fully opaque while
        // mainView fades to 0.
        val animateAlphaAction = {
            nextButton?.alpha = 1f
            mainView?.animate()
                    ?.setStartDelay(0)
                    ?.setDuration(animTime.toLong())
                    ?.alpha(0f)
                    ?.withEndAction(hideViewAction)
                    ?.start()
            Unit
        }

        // With stepDelay 500 and animTime 300, mainView is fully visible at 500 ms and hidden at
        // 800 ms.
        mainView?.animate()
                ?.withStartAction {
                    // Alpha is zeroed before the view is made visible, so it never flashes at full
                    // opacity.
                    mainView.alpha = 0f
                    mainView.visibility = View.VISIBLE
                    mainView.alpha = 0f
                    container?.visibility = View.VISIBLE
                    nextButton?.visibility = View.VISIBLE
                }
                ?.alpha(1f)
                ?.setDuration(stepDelay.toLong())
                ?.setStartDelay(0)
                ?.withEndAction(animateAlphaAction)
                ?.start()
    }

    override fun showView(view : View?){
        view?.visibility = View.VISIBLE
    }
}
