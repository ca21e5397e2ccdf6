/*
 * Adapts Animation.AnimationListener events to optional lambdas; a null lambda means that event is
 * ignored.
 */
package com.brilario.core.extensions

import android.view.animation.Animation

/**
 * Constructor order is repeat, end, start, and setAnimationCallbacks passes its lambdas in that
 * order.
 */
internal class AnimationCallbacks(
    private val repeatCallback: ((Animation) -> Unit)?,
    private val endCallback: ((Animation) -> Unit)?,
    private val startCallback: ((Animation) -> Unit)?
): Animation.AnimationListener {

    override fun onAnimationEnd(animator: Animation) {
        endCallback?.invoke(animator)
    }

    override fun onAnimationRepeat(animator: Animation) {
        repeatCallback?.invoke(animator)
    }

    override fun onAnimationStart(animator: Animation) {
        startCallback?.invoke(animator)
    }
}
