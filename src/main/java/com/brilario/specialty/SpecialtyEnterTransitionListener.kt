/*
 * Fades and scales in the specialty screen's header and procedure list when an enter transition
 * starts, using View.animate on views of a SpecialtyActivity held through a WeakReference. The
 * header container fades in while the header image grows from zero scale, both over 200 ms. The
 * list fades in after a 200 ms start delay, so it appears once the header has finished. The
 * listener removes itself when the transition ends.
 */
package com.brilario.specialty

import android.transition.Transition

import java.lang.ref.WeakReference

class SpecialtyEnterTransitionListener(private val activityReference: WeakReference<SpecialtyActivity>) : Transition.TransitionListener {

    private val animationDuration = 200

    override fun onTransitionStart(transition: Transition) {

        // If the activity has already been garbage collected, nothing is animated.
        val activity = activityReference.get() ?: return

        with(activity) {

            // Starting values are set first so that each animation below runs from hidden or zero
            // scale up to full.
            specialtyHeaderContainerCollapsingToolbar.alpha = 0.toFloat()

            specialtyHeaderImage.scaleX = 0.toFloat()
            specialtyHeaderImage.scaleY = 0.toFloat()

            procedureList.alpha = 0.toFloat()

            //
            // Here we use View.animate instead of Transition framework
            //
            specialtyHeaderContainerCollapsingToolbar.animate()
                    .alpha(1.toFloat())
                    .setDuration(animationDuration.toLong())
                    .start()

            specialtyHeaderImage.animate()
                    .scaleX(1.toFloat())
                    .scaleY(1.toFloat())
                    .setDuration(animationDuration.toLong())
                    .start()

            procedureList.animate()
                    .setStartDelay(animationDuration.toLong())
                    .alpha(1.toFloat())
                    .setDuration(animationDuration.toLong())
                    .start()
        }
    }

    override fun onTransitionEnd(transition: Transition) {

        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
