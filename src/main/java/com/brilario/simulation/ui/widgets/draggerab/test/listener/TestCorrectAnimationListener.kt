/*
 * Reacts to the correct-answer animation in two phases. When it starts, the result view is shown
 * and its inner view fades in. When it ends and stepDelay has passed, both draggers are aligned
 * and slid out, and the answer listener's onPass runs once dragger B has left. On end, the
 * listener also detaches itself from the animation and removes dragger A's touch handling, so the
 * sequence plays once per attach.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import android.view.View
import android.view.animation.Animation

import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class TestCorrectAnimationListener : Animation.AnimationListener {
    var answerCompletedListener: AnswerCompletedListener
    var animationHelper: DraggerAnimHelper?=null

    private val animTime : Int
    private val stepDelay: Int
    private var draggerCorrectView : View?=null
    private var draggerCorrectInnerView : View?=null

    var draggerAView: View?=null
    var draggerBView: View?=null

    constructor(draggerCorrectView: View?,
                draggerCorrectInnerView:View?,
                animTime: Int,
                stepDelay: Int,
                draggerAView: View?,
                draggerBView: View?,
                answerCompletedListener: AnswerCompletedListener,
                animationHelper: DraggerAnimHelper?) {
        this.stepDelay = stepDelay
        this.draggerCorrectView = draggerCorrectView
        this.animTime = animTime
        this.draggerAView = draggerAView
        this.draggerBView = draggerBView
        this.answerCompletedListener = answerCompletedListener
        this.animationHelper = animationHelper
        this.draggerCorrectInnerView = draggerCorrectInnerView
    }

    override fun onAnimationStart(animation: Animation) {
        draggerCorrectView?.visibility = View.VISIBLE

        draggerCorrectInnerView?.apply {
            // Alpha is forced to 0 here and again in the start action, so the inner view stays
            // hidden for the whole start delay.
            alpha = 0f
            // The fade waits animTime and then runs for animTime. With animTime 300, the inner
            // view is fully opaque 600 ms after the outer animation starts.
            this.animate()
                    .withStartAction { alpha = 0f }
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setStartDelay(animTime.toLong())
                    .alpha(1f)
                    .setDuration(animTime.toLong())
                    .start()
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        // Clearing the listener stops this callback from running again if the same Animation
        // object is started later.
        animation.setAnimationListener(null)

        // If draggerCorrectView is null, nothing is posted, so the draggers never leave and onPass
        // is never reported.
        draggerCorrectView?.postDelayed(
                {
                    // The exit runs only when a helper was supplied, even though the helper's
                    // methods are called statically. With a null helper, onPass is never reported.
                    if (animationHelper != null) {
                        DraggerAnimHelper.alignViews(draggerAView, draggerBView)
                        DraggerAnimHelper.animateDraggerOut(draggerAView, null)
                        DraggerAnimHelper.animateDraggerOut(
                                draggerBView
                        ) { answerCompletedListener.onPass() }
                    }
                },
                stepDelay.toLong()
        )

        // Dragger A stops reacting to touches once the correct answer is being shown.
        draggerAView?.setOnTouchListener(null)
    }

    override fun onAnimationRepeat(animation: Animation) {
        // NOT USED
    }
}
