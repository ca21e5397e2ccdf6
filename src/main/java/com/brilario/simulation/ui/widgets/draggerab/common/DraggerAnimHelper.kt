/*
 * Static helpers that start view animations. Each one does nothing when the view is null.
 */
package com.brilario.simulation.ui.widgets.draggerab.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class DraggerAnimHelper {

    companion object {

        /**
         * Fades and shrinks the view out, then runs the end action.
         */
        @JvmStatic
        fun animateDraggerOut(view: View?, endAction: Runnable?) {
            // Waits 100 ms, then fades and shrinks the view linearly to zero over 200 ms.
            // endAction runs only if the animation ends normally; a cancelled animation skips it.
            view?.run {
                animate()
                    .setInterpolator(LinearInterpolator())
                    .setStartDelay(100)
                    .alpha(0F)
                    .scaleX(0F)
                    .scaleY(0F)
                    .setDuration(200)
                    .withEndAction(endAction)
                    .start()
            }
        }

        /**
         * Animate to the location of the destination view.
         */
        @JvmStatic
        fun alignViews(view: View?, destinationView: View?) {
            // Sets translation to the destination's x and y. Since x is left plus translationX,
            // the views line up only when this view's left and top are 0. A null destination
            // translates to 0.
            view?.run {
                animate()
                    .translationX((destinationView?.x ?: 0F))
                    .translationY((destinationView?.y ?: 0F))
                    .setDuration(200)
                    .start()
            }
        }

        /**
         * Fades up to full opacity from whatever alpha the view has now, easing out over duration
         * milliseconds.
         */
        @JvmStatic
        fun animateAlpha(view: View?, duration: Int) {
            view?.run {
                animate()
                    .alpha(1F)
                    .setDuration(duration.toLong())
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .start()
            }
        }

        @JvmStatic
        fun startAnimation(view: View?, anim: Animation) {
            // Uses the older Animation API rather than the property animator used above.
            view?.startAnimation(anim)
        }

    }
}
