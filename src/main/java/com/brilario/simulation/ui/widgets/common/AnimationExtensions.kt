/*
 * Adapts the Android view-animation listener and the AndroidX transition listener to optional
 * lambdas, so callers pass only the callbacks they need. Each function builds an anonymous
 * listener and attaches it to the receiver. Every callback without a lambda does nothing.
 */
package com.brilario.simulation.ui.widgets.common

import androidx.transition.AutoTransition
import androidx.transition.Transition
import android.view.animation.Animation

/**
 * Sets a listener on this animation that forwards the end and start
 * callbacks to the given functions, and returns that listener.
 * */
fun Animation.addListener(onEnd : ((Animation) -> Unit)? = null,
                          onStart : ((Animation) -> Unit)? = null
) : Animation.AnimationListener{
    val listener = object: Animation.AnimationListener {

        // Always null and private, so repeat events are ignored.
        private val onRepeat : ((Animation) -> Unit)? = null

        override fun onAnimationRepeat(animator: Animation) {
            onRepeat?.invoke(animator)
        }

        override fun onAnimationEnd(animator: Animation) {
            onEnd?.invoke(animator)
        }

        override fun onAnimationStart(animator: Animation) {
            onStart?.invoke(animator)
        }
    }
    // An Animation keeps a single listener, so this replaces any listener set before it. Returning
    // it gives the caller a handle to the active listener.
    this.setAnimationListener(listener)
    return listener
}


/**
 * Listener used for transition like callbacks.
 * @Param onEnd : Callback called when transition ends
 * @Param onStart : Callback called when transition starts
 * */
fun AutoTransition.addTransitionListener(
        onEnd : ((Transition) -> Unit)? = null,
        onStart : ((Transition) -> Unit)? = null
){
    val listener = object: Transition.TransitionListener {

        private val onEndHandler : ((Transition) -> Unit)? = onEnd
        // Pause, resume and cancel are fixed to null, so these transition events have no effect
        // here.
        private val onPause : ((Transition) -> Unit)? = null
        private val onResume : ((Transition) -> Unit)? = null
        private val onCancel : ((Transition) -> Unit)? = null
        private val onStartHandler : ((Transition) -> Unit)? = onStart

        override fun onTransitionEnd(transition: Transition) {
            onEndHandler?.invoke(transition)
        }

        override fun onTransitionResume(transition: Transition) {
            onResume?.invoke(transition)
        }

        override fun onTransitionPause(transition: Transition) {
            onPause?.invoke(transition)
        }

        override fun onTransitionStart(transition: Transition) {
            onStartHandler?.invoke(transition)
        }

        override fun onTransitionCancel(transition: Transition) {
            onCancel?.invoke(transition)
        }
    }
    // This adds the listener next to any existing ones instead of replacing them, so each call
    // registers one more listener.
    this.addListener(listener)
}
