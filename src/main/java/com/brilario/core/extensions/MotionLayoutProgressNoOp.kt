package com.brilario.core.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A no op progress callback for a [MotionLayout].
 */
object MotionLayoutProgressNoOp : (MotionLayout, Int, Int, Float) -> Unit {

    /**
     * Ignores every argument and always returns Unit, for callers that need a progress callback.
     */
    override fun invoke(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit
}
