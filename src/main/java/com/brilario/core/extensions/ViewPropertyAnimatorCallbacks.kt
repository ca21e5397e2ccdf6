/*
 * Adapts Animator.AnimatorListener events to optional lambdas, and a null lambda skips its event.
 */
package com.brilario.core.extensions

import android.animation.Animator

/**
 * Order is repeat, end, cancel, start, so setOnEndListener passes (null, onEnd, null, null) and
 * only the end event reaches a callback.
 */
internal class ViewPropertyAnimatorCallbacks(
    private val repeatCallback: ((Animator) -> Unit)?,
    private val endCallback: ((Animator) -> Unit)?,
    private val cancelCallback: ((Animator) -> Unit)?,
    private val startCallback: ((Animator) -> Unit)?
): Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        cancelCallback?.invoke(animator)
    }

    override fun onAnimationEnd(animator: Animator) {
        endCallback?.invoke(animator)
    }

    override fun onAnimationRepeat(animator: Animator) {
        repeatCallback?.invoke(animator)
    }

    override fun onAnimationStart(animator: Animator) {
        startCallback?.invoke(animator)
    }

}
