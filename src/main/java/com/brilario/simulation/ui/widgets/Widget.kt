package com.brilario.simulation.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.brilario.R
import com.brilario.simulation.utils.ViewVisibilityUtils

/**
 * A widget presented by a Step over the simulation screen.
 */
open class Widget(
    var view: ViewGroup?,
    /**
     * Whether this Widget shall not be removed automatically as Steps are
     * transitioned through.
     */
    private val persistent: Boolean
) {
    /**
     * Null once detach() has cleared the view.
     */
    val context: Context?
        get() = view?.context

    /**
     * Gets the priority compared to other Widgets. Nominal priority is 0.
     */
    open fun getPriority() = 0

    /**
     * Return whether the Widget is complete.
     */
    open fun isComplete() = false

    /**
     * Subclasses may override this and ignore the constructor flag.
     */
    open fun isPersistent() = persistent

    /**
     * Called with the layout the Widget is attached to.
     */
    open fun onAttachedToLayout(layout: FrameLayout) {}

    /**
     * Called once the Widget is attached. Most Widgets ignore this callback.
     */
    open fun onAttached() {}

    /**
     * Detaches from the view so the Widget can be garbage collected.
     */
    open fun detach() {
        view = null
    }

    /**
     * Dismissed Widgets are no longer shown to the user.
     */
    open fun dismiss() {
        // Fades out, then removes the view from its parent and detaches. Without a context there
        // is no animation, so removal is immediate.
        removeWithAnimation(this, createFadeOutAnimation())
    }

    /**
     * Show the Widget on screen.
     */
    open fun show() {
        ViewVisibilityUtils.setVisibilityAnimated(view, true, true)
    }

    /**
     * Pauses the Widget's behaviour.
     */
    open fun onPause() {}

    /**
     * Resumes the Widget's behaviour (if necessary) after onPause.
     */
    open fun onResume() {}

    /**
     * Null when the view is already detached.
     */
    open fun createFadeOutAnimation(): Animation? = context?.let {
        AnimationUtils.loadAnimation(it, R.anim.widget_fade_out)
    }

    /**
     * Does nothing if the view is null or has no parent. The widget passed in is the one detached
     * afterwards.
     */
    fun removeWithAnimation(widget: Widget, animation: Animation?) {
        view?.apply {
            // Only remove the widget once its view has a parent.
            if ((parent as ViewGroup?) != null) {
                if (animation != null) {
                    // Remove the Widget when the animation has completed
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            (view?.parent as ViewGroup?)?.removeView(view)
                            // The parent is looked up again when this runs, because the view may
                            // have been detached during the delay.
                            widget.detach()
                        },
                        animation.duration
                    )

                    // Removal is timed by the animation's duration, not by an end-of-animation
                    // callback.
                    view?.startAnimation(animation)
                } else {
                    (parent as ViewGroup?)?.removeView(this)
                    widget.detach()
                }
            }
        }
    }
}
