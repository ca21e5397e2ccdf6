/*
 * Starts the stored animation on the view on every call, ignoring the animation passed in.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation

class AnimationStartOnceAction(
    private val view: View?,
    private val animation: Animation,
): (Animation) -> Unit {

    override fun invoke(it: Animation) {
        view?.startAnimation(animation)
    }
}
