/*
 * Adapts all five Transition.TransitionListener events to optional lambdas, and any null lambda
 * skips its event.
 */
package com.brilario.core.extensions

import androidx.transition.Transition

/**
 * Order is pause, start, cancel, resume, end, so addTransitionCallbacks passes (onPause, onStart,
 * null, null, onEnd) to wire only pause, start and end.
 */
internal class TransitionCallbacks(
    private val pauseCallback: ((Transition) -> Unit)?,
    private val startCallback: ((Transition) -> Unit)?,
    private val cancelCallback: ((Transition) -> Unit)?,
    private val resumeCallback: ((Transition) -> Unit)?,
    private val endCallback: ((Transition) -> Unit)?
): Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) { startCallback?.invoke(transition) }

    override fun onTransitionEnd(transition: Transition) { endCallback?.invoke(transition) }

    override fun onTransitionCancel(transition: Transition) { cancelCallback?.invoke(transition) }

    override fun onTransitionPause(transition: Transition) { pauseCallback?.invoke(transition) }

    override fun onTransitionResume(transition: Transition) { resumeCallback?.invoke(transition) }

}
