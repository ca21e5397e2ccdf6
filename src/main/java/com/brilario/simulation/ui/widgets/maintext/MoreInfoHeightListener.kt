/*
 * Sets the more-info container's layout height from an int animator and requests a layout on the
 * text container, not on the resized view. In COLLAPSING mode a value of 0 hides the container,
 * and onSwipeUp shows it again before expanding.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.ValueAnimator
import com.brilario.core.extensions.hide

class MoreInfoHeightListener(private val owner: MainTextWidget, private val mode: Int): ValueAnimator.AnimatorUpdateListener {

    companion object {
        internal const val COLLAPSING = 0
        internal const val EXPANDING = 1
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            COLLAPSING -> {
                owner.moreInfoContainer?.layoutParams?.height = animation.animatedValue as Int
                owner.textContainer?.requestLayout()

                // This is an exact comparison, so the container is hidden only on the collapse
                // animator's final frame, whose end value is 0.
                if (animation.animatedValue as Int == 0) {
                    owner.moreInfoContainer?.hide()
                }
            }
            EXPANDING -> {
                owner.moreInfoContainer?.layoutParams?.height = animation.animatedValue as Int
                owner.textContainer?.requestLayout()
            }
        }
    }
}
