/*
 * Applies an int animator's value as the text container's layout height and requests a layout on
 * every frame. In COLLAPSING mode it restores the collapsed line cap at the end, and on every
 * frame it turns off the scrolling that onSwipeUp may have enabled.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.ValueAnimator

class MainTextHeightListener(private val owner: MainTextWidget, private val mode: Int): ValueAnimator.AnimatorUpdateListener {

    companion object {
        internal const val COLLAPSING = 0
        internal const val EXPANDING = 1
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            COLLAPSING -> {
                owner.textContainer?.layoutParams?.height = animation.animatedValue as Int
                owner.textContainer?.requestLayout()

                // The cap goes back to visibleLines only when the height equals collapsedHeight.
                // Until then maxLines stays at totalLines, so every line remains laid out while
                // the container shrinks.
                if (animation.animatedValue as Int == owner.collapsedHeight) {
                    owner.textView?.maxLines = owner.visibleLines
                }

                // These lines run on every collapsing frame, so scrolling and the scrollbar are
                // off from the first frame of a collapse.
                owner.textView?.movementMethod = null
                owner.textView?.isVerticalScrollBarEnabled = false
            }
            EXPANDING -> {
                owner.textContainer?.layoutParams?.height = animation.animatedValue as Int
                owner.textContainer?.requestLayout()
            }
        }
    }
}
