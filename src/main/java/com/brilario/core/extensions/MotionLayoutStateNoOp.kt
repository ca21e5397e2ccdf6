package com.brilario.core.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A no op state callback for a [MotionLayout].
 */
object MotionLayoutStateNoOp : (MotionLayout, Int, Boolean, Float) -> Unit {

    /**
     * Ignores every argument and always returns Unit, for callers that need a state callback.
     */
    override fun invoke(motionLayout: MotionLayout, layoutId: Int, direction: Boolean, progress: Float) = Unit
}
