package com.brilario.core.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.TextView
import androidx.transition.Transition

/**
 * Add simple listener methods to animators
 *
 */
fun Animator.addAnimatorListener(
    onEnd: () -> Unit = { },
    onRepeat: () -> Unit = { },
    onCancel: () -> Unit = { },
    onStart: () -> Unit = { }
) = addListener(AnimatorCallbacks(onRepeat, onEnd, onCancel, onStart))


/**
 * Add an onEnd callback to the view property animator.
 */
fun ViewPropertyAnimator.setOnEndListener(
    onEnd: (Animator) -> Unit
) {
    // setListener replaces any listener already on this ViewPropertyAnimator.
    setListener(ViewPropertyAnimatorCallbacks(null, onEnd, null, null))
}

/**
 * setAnimationListener keeps a single listener, so this replaces any earlier one.
 */
fun Animation.setAnimationCallbacks(
    onEnd: ((Animation) -> Unit)? = null,
    onStart: ((Animation) -> Unit)? = null,
    onRepeat: ((Animation) -> Unit)? = null
) = setAnimationListener(AnimationCallbacks(onRepeat, onEnd, onStart))

fun Transition.addTransitionCallbacks(
    onPause: ((Transition) -> Unit)? = null,
    onEnd: ((Transition) -> Unit)? = null,
    onStart: ((Transition) -> Unit)? = null
) {
    // addListener keeps existing listeners. Only pause, start and end are wired, by position.
    addListener(TransitionCallbacks(onPause, onStart, null, null, onEnd))
}

/**
 * Collapse the view from measured height to 0.
 *
 * @param view the view we want to change the height for
 * @param doOnEnd callback done on end
 */
fun animateCollapse(
    view: TextView,
    doOnEnd: () -> Unit
) {
    // Animates from the current measured height down to 0 over 250 ms. doOnEnd runs only once the
    // height reaches 0.
    ValueAnimator.ofInt(view.measuredHeight, 0).apply {
        addUpdateListener(CollapseAnimatorUpdateListener(0, view))
        addAnimatorListener(onEnd = doOnEnd, onStart = NoOpStartAction)
        duration = 250L
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}

/**
 * Expand the view from 0 height to its measured height.
 *
 * @param view the view we want to change the height for
 * @param doOnStart callback done on start
 */
fun animateExpand(
    view: TextView,
    doOnStart: () -> Unit
) {
    // The target height is measured first. Then the height is set to 0, so the view starts
    // collapsed before the first frame.
    ValueAnimator.ofInt(0, view.run {
        measure(
            View.MeasureSpec.makeMeasureSpec((parent as? View)?.width ?: width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutParams.height = 0
        measuredHeight
    }).apply {
        addUpdateListener(ExpandAnimatorUpdateListener(0, view))
        addAnimatorListener(onEnd = NoOpEndAction, onStart = doOnStart)
        duration = 250L
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}


/**
 * Create a fade in object animator using the View.ALPHA property
 *
 * @return ObjectAnimator
 */
fun View.fadeIn(): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)

/**
 * Create a fade out object animator using the View.ALPHA property
 */
fun View.fadeOut(): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f)
