/*
 * Animation callback that shows the given view through the show extension, doing nothing when
 * null.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation
import com.brilario.core.extensions.show

class ShowViewAction(
    private val view: View?
) : (Animation) -> Unit {

    override fun invoke(it: Animation) {
        view?.show()
    }
}
