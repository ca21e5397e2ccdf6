/*
 * Animates the screen's content when the shared-element entry starts: the header and list are
 * hidden and the image shrunk to zero, then the header fades in and the image scales up over 200
 * ms while the list fades in after a 200 ms delay. It rebinds the fragment's view each time, does
 * nothing when the view is null, and unregisters itself when the transition ends.
 */
package com.brilario.specialty

import android.transition.Transition
import com.brilario.databinding.FragmentSpecialtyBinding

internal class SpecialtyTransitionListener(
    private val specialtyFragment: SpecialtyFragment
): Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        with(specialtyFragment.view?.let { FragmentSpecialtyBinding.bind(it) }) {
            this?.headerContainer?.alpha = 0f
            this?.specialtyHeaderImage?.scaleX = 0f
            this?.specialtyHeaderImage?.scaleY = 0f
            this?.specialtyProceduresList?.alpha = 0f
            this?.headerContainer?.animate()?.alpha(1f)?.setDuration(200)?.start()
            this?.specialtyHeaderImage?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(200)?.start()
            this?.specialtyProceduresList?.animate()?.setStartDelay(200)?.alpha(1f)?.setDuration(200)?.start()
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
