package com.brilario.core.extensions

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View

/**
 * An [AnimatorUpdateListener] for collapsing a view.
 * [ValueAnimator] is just animating an int value during a period.
 * The height of the view will be this int value and the alpha will be 1 minus the animatedFraction of the animator.
 *
 * @param mode The mode value of the action we are going to perform in the listener.
 * @param view The view of which we are going to update the height.
 */
class CollapseAnimatorUpdateListener(
    private val mode: Int,
    private val view: View
) : AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Mode 0 shrinks the height and fades out. Every other mode sets width and height to the
        // same value.
        when (mode) {
            0 -> {
                // The cast requires an animator built from int values. Any other value type throws
                // ClassCastException.
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = animatedValue
                // Reassigning layoutParams requests a layout pass, so this branch needs no
                // requestLayout.
                view.layoutParams = layoutParams
                // The fade runs opposite to progress: a fraction of 0.25 gives an alpha of 0.75.
                view.alpha = 1 - valueAnimator.animatedFraction
            }
            1 -> {
                val height = valueAnimator.animatedValue as Int
                if (view != null) {
                    // If the view has no layout params, nothing changes here, whereas the else
                    // branch would throw.
                    view.layoutParams?.height = height
                }
                if (view != null) {
                    view.layoutParams?.width = height
                }
                view?.requestLayout()
            }
            else -> {
                val height = valueAnimator.animatedValue as Int
                view.layoutParams.height = height
                view.layoutParams.width = height
                view.requestLayout()
            }
        }
    }
}
