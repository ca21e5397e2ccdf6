/*
 * Fades and shrinks a view down to nothing, then runs a callback. The widget uses it to animate
 * its dragger away once a drag is completed.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.common

import android.view.View
import android.view.animation.LinearInterpolator

class DraggerDirectionalAnimHelper {
    companion object {
        @JvmStatic
        fun animateDraggerOut(viewToAnimate: View?, endAction: Runnable?) {
            val duration = 200.toLong()
            // If the view is null, nothing animates and endAction never runs.
            if (viewToAnimate != null) {
                viewToAnimate.animate()
                        .setInterpolator(LinearInterpolator())
                        .setStartDelay(100)
                        .alpha(0.0f)
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .setDuration(duration)
                        .withEndAction(endAction)
                        .start()
            }
        }
    }
}
