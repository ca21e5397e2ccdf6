/*
 * Animation end callback that hides the tutorial group of the given SwipeTutorialView once the
 * fade-out finishes.
 */
package com.brilario.simulation.ui.widgets.tutorial

import android.view.animation.Animation
import com.brilario.core.extensions.hideView

internal class HideGroupOnEnd(private val view: SwipeTutorialView) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        view.binding.swipeTutorialGroup.hideView()
    }

}
