/*
 * Holds the swipe tutorial's display state and decides when the hint appears. If the model's
 * timeDelay is set, it appears after a 5 s timer; otherwise it appears from the view's touch
 * counting. display runs once: it hands the widget view's touches to the gesture detector and
 * fades the tutorial view in.
 */
package com.brilario.simulation.ui.widgets.swipetutorial

import android.view.View
import android.view.animation.AnimationUtils
import com.brilario.domain.simulation.models.widgets.SwipeTutorialModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.common.addListener

class SwipeTutorialPresenter(
        model: SwipeTutorialModel,
        private val view: SwipeTutorial,
        val interactionListener: IWidgetInteractionListener?
) {

    var hasDisplayed = false
    var interactions = 0
    var isNavigatingBack = false
    private val isTimeDelayed = model.timeDelay

    fun startOrResume() {
        // A second call without a pause posts a second display, which is harmless because display
        // ignores calls after the first.
        if (isTimeDelayed && !hasDisplayed) {
            view.handler?.let {
                it.postDelayed({ view.presenter?.display() }, 5000L)
            }
        }
    }

    fun display() {
        // hasDisplayed is set even when tutorialView is null, so the hint then never shows and
        // later calls do nothing.
        if (!hasDisplayed) {
            hasDisplayed = true

            view.tutorialView?.let {
                view.view?.apply {
                    isClickable = true
                    setOnTouchListener(view.gestureDetector)
                }

                AnimationUtils.loadAnimation(it.context, R.anim.swipe_tutorial_anim_in)
                        .apply { addListener(
                                onEnd = {
                                    view.tutorialView?.visibility = View.VISIBLE
                                }
                        ) }.let { anim ->
                            it.startAnimation(anim)
                        }
            }
        }
    }

    companion object {}
}
