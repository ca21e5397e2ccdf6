package com.brilario.specialty

import android.transition.Transition

import java.lang.ref.WeakReference

/**
 * Hides the specialty screen's header and list when an exit transition starts, reversing the enter
 * listener. The list vanishes at once and the toolbar title is cleared. The header container then
 * fades out while the header image shrinks to zero scale, both over 200 ms.
 */
class SpecialtyExitTransitionListener(private val activityReference: WeakReference<SpecialtyActivity>) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {

        // Removing the listener comes before the activity check, so the listener is detached even
        // when the activity is gone.
        transition.removeListener(this)

        val activity = activityReference.get() ?: return

        with(activity) {

            // Set directly rather than animated, so the list disappears at once while the header
            // animates out.
            procedureList.alpha = 0f

            specialtyHeaderContainerCollapsingToolbar.title = null

            //
            // Here we use View.animate instead of Transition framework
            //
            specialtyHeaderContainerCollapsingToolbar.animate()
                    .alpha(0f)
                    .setDuration(animationDuration.toLong())
                    .start()

            specialtyHeaderImage.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(animationDuration.toLong())
                    .start()
        }
    }

    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    companion object {

        /**
         * Same 200 ms as the enter listener, so exit mirrors entry in timing.
         */
        private val animationDuration = 200
    }
}
