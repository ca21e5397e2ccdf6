/*
 * Drives the reveal of a correct answer: when the slide-in starts it shows the answer view and
 * fades the container in, and when it ends it schedules onPass and stops further drags of the
 * draggable view.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener

class AnswerAnimationListener(
    val answerView: View?,
    val containerView: ViewGroup?,
    val animDuration: Int,
    val delay: Int,
    val draggableView: View?,
    val glowView: View?,
    val answerCompletedListener: AnswerCompletedListener,
    val animationHelper: com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        // Cleared so this end callback cannot fire again for the same animation.
        animation.setAnimationListener(null)
        // Posted on answerView after delay ms; if answerView is null, onPass is never called.
        answerView?.postDelayed({ answerCompletedListener.onPass() }, delay.toLong())

        draggableView?.setOnTouchListener(null)
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {
        answerView?.visibility = View.VISIBLE
        // The fade waits animDuration and then lasts animDuration, e.g. 400 ms hidden followed by
        // a 400 ms fade; withStartAction resets alpha to 0 when the delayed fade actually begins.
        containerView?.alpha = 0f
        containerView?.animate()
            ?.withStartAction { containerView?.alpha = 0f }
            ?.setInterpolator(androidx.interpolator.view.animation.LinearOutSlowInInterpolator())
            ?.setStartDelay(animDuration.toLong())
            ?.alpha(1f)?.setDuration(animDuration.toLong())?.start()
    }
}
