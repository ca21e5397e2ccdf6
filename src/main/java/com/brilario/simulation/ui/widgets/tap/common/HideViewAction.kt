/*
 * Animation callback that hides the given view through the hide extension, doing nothing when
 * null.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation
import com.brilario.core.extensions.hide

class HideViewAction(
    private val view: View?
) : (Animation) -> Unit {

    override fun invoke(it: Animation) {
        view?.hide()
    }
}
