/*
 * Forwards each of the four MotionLayout.TransitionListener events unchanged to its own lambda.
 * All four lambdas are non-null, so a caller must supply every one, even if it does nothing. The
 * constructor takes them in the order change, completed, started, trigger, which is not the order
 * the overrides appear in. Each override is expression-bodied and returns whatever Unit its lambda
 * returns.
 */
package com.brilario.core.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

internal class MotionTransitionListener(
    private val changeCallback: (MotionLayout?, Int, Int, Float) -> Unit,
    private val completedCallback: (MotionLayout?, Int) -> Unit,
    private val startedCallback: (MotionLayout?, Int, Int) -> Unit,
    private val triggerCallback: (MotionLayout?, Int, Boolean, Float) -> Unit
): MotionLayout.TransitionListener {

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = changeCallback(motionLayout, startId, endId, progress)

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = completedCallback(motionLayout, currentId)

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = startedCallback(motionLayout, startId, endId)

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = triggerCallback(motionLayout, triggerId, positive, progress)

}
