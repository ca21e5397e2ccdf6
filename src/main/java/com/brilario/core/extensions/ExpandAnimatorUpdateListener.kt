package com.brilario.core.extensions

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View

/**
 * An [AnimatorUpdateListener] for expanding a view with two parameters:
 * [ValueAnimator] is just animating an int value during a period.
 * The height of the view will be this int value and the alpha will be the animatedFraction of the animator.
 *
 * @param mode The mode value of the action we are going to perform in the listener.
 * @param view The view of which we are going to update the height.
 */
class ExpandAnimatorUpdateListener(val mode: Int, val view: View) : AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Mode 0 grows the height and fades in. Modes 1 and above both set width and height to the
        // animated value.
        when (mode) {
            0 -> {
                // The cast requires an animator built from int values, or it throws
                // ClassCastException.
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = animatedValue
                view.layoutParams = layoutParams
                // Alpha follows progress directly: a fraction of 0.4 gives an alpha of 0.4.
                view.alpha = valueAnimator.animatedFraction
            }
            1 -> {
                val height = valueAnimator.animatedValue as Int
                view?.apply {
                    layoutParams.height = height
                    layoutParams.width = height
                    requestLayout()
                }
            }
            else -> {
                val height = valueAnimator.animatedValue as Int
                view?.apply {
                    layoutParams.height = height
                    layoutParams.width = height
                    requestLayout()
                }
            }
        }
    }

}
