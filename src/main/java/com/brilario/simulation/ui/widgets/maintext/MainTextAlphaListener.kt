/*
 * Copies a float animator's value into the expand overlay's alpha on every frame. In COLLAPSING
 * mode it also hides the overlay once the value is exactly 0, which the 1-to-0 collapse animator
 * reaches on its final frame. A mode other than the two constants does nothing.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.ValueAnimator
import com.brilario.core.extensions.hide

class MainTextAlphaListener(private val owner: MainTextWidget, private val mode: Int): ValueAnimator.AnimatorUpdateListener {

    companion object {
        internal const val COLLAPSING = 0
        internal const val EXPANDING = 1
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            COLLAPSING -> {
                owner.expandOverlay?.alpha = animation.animatedValue as Float

                // This is an exact float comparison, so the overlay is hidden only on the frame
                // that delivers the end value, not while it is fading.
                if (animation.animatedValue as Float == 0f) {
                    owner.expandOverlay?.hide()
                }
            }
            EXPANDING -> {
                owner.expandOverlay?.alpha = animation.animatedValue as Float
            }
        }
    }
}
