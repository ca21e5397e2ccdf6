/*
 * Fades and shrinks a tap view to nothing, then runs a callback. A null view does nothing, and the
 * runnable is never run.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.LinearInterpolator

class TapAnimHelper {

    companion object {
        private const val TAP_OUT_ANIM_DURATION = 200L
        private const val TAP_OUT_ANIM_DELAY = 100L

        @JvmStatic
        fun animateTapOut(tapView: View?, runnable: Runnable?) {
            tapView?.apply {
                // Starts 100 ms after the call and finishes 200 ms later, 300 ms in total, then
                // runs the runnable.
                animate()
                    .setInterpolator(LinearInterpolator())
                    .setStartDelay(TAP_OUT_ANIM_DELAY)
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(TAP_OUT_ANIM_DURATION)
                    .withEndAction(runnable)
                    .start()
            }
        }
    }
}
