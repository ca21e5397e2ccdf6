package com.brilario.core.extensions

import android.animation.Animator

/**
 * Implements the [Animator.AnimatorListener] with every method implemented to just call the even handler method,
 * that is a function that will be executed have every animator end/start/cancel/without a repeat
 *
 * @param onRepeat the function to be executed when the annimation repeats
 * @param onEnd the function to be executed when the annimation end
 * @param onCancel the function to be executed when the annimation is cancelled
 * @param onStart the function to be executed when the annimation starts
 */
class AnimatorCallbacks(
    private val onRepeat: () -> Unit,
    private val onEnd: () -> Unit,
    private val onCancel: () -> Unit,
    private val onStart: () -> Unit
) : Animator.AnimatorListener {

    /**
     * Each event calls exactly one handler, and the animator itself is never passed on.
     */
    override fun onAnimationStart(animator: Animator) {
        onStart.invoke()
    }

    override fun onAnimationEnd(animator: Animator) {
        onEnd.invoke()
    }

    /**
     * A cancelled animation also reports an end afterwards, so onEnd runs after onCancel.
     */
    override fun onAnimationCancel(animator: Animator) {
        onCancel.invoke()
    }

    /**
     * Called only for animations that repeat.
     */
    override fun onAnimationRepeat(animator: Animator) {
        onRepeat.invoke()
    }
}
