/*
 * Callback for animation events: starts the stored animation on the view, or does nothing without
 * one.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation

class AnimationStartAction(
    private val view: View?,
    private val animation: Animation
) : (Animation) -> Unit {

    override fun invoke(it: Animation) {
        view?.startAnimation(animation)
    }
}
