/*
 * Clears the owner's isAnimating flag when a collapse or expand animator set ends, so the next
 * swipe or tap can start.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ExpandAnimatorListener(private val owner: MainTextWidget) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.isAnimating = false
    }

}
