package com.brilario.core.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A no op size callback for a [MotionLayout].
 */
object MotionLayoutSizeNoOp : (MotionLayout, Int, Int) -> Unit {

    /**
     * Ignores the layout and size, for callers that need a size callback.
     */
    override fun invoke(motionLayout: MotionLayout, height: Int, width: Int) { }
}
