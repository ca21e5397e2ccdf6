/*
 * Drives a press-and-hold gesture on a ring view. Pressing grows the ring, enlarges the icon,
 * slides the counter up and the bottom view out. Once the counter's slide ends, a 360-step timer
 * fills the arc while counting from the model's minimum to its maximum value. Lifting the finger,
 * a cancel event, or dragging more than 50dp away calls release(), which disposes the timer and
 * plays the opening animations in reverse. When the timer runs all 360 steps it releases itself
 * and reports a pass, and the cancelled flag links a drag-out release to the following up event.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold.listener

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.brilario.R
import com.brilario.core.extensions.ExpandAnimatorUpdateListener
import com.brilario.core.extensions.dpToPixelsByDensity
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.tap.common.listener.AnswerListener
import com.brilario.simulation.ui.widgets.tap.tapandhold.ArcProgressView
import com.brilario.simulation.ui.widgets.tap.tapandhold.HoldWidget
import com.brilario.simulation.utils.coordinates.Coordinate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

class TapAndHoldTouchListener(
    internal val ringView: View?,
    internal val iconView: ImageView?,
    internal val counterView: TextView?,
    internal val arcView: ArcProgressView?,
    private val bottomView: View?,
    private val timerModel: TapWidgetModel,
    widget: HoldWidget?,
    answerWidget: HoldWidget?,
    internal val widgetCallback: WidgetCallbacks?
) : View.OnTouchListener {

    companion object {
        /**
         * Animates the view's height from its current height to dp times duration over 200 ms,
         * with dp used as a pixel height: a ringHeight of 100 with duration 2.0 targets 200, and
         * 1.0 returns it to 100.
         */
        private fun animateHeight(view: View?, dp: Int, duration: Double) {
            // Without a view there is nothing to animate.
            view ?: return
            val fromHeight = view?.height ?: 0
            val toHeight = dp * duration
            val animator = ValueAnimator.ofInt(fromHeight, toHeight.toInt())
            animator.addUpdateListener(ExpandAnimatorUpdateListener(2, view))
            animator.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            animator.duration = 200
            animator.start()
        }
    }

    /**
     * widget receives the visibility change on press, and answerWidget receives the PASS when the
     * fill completes.
     */
    private val actionCallback: Widget? = widget
    internal val commonListener: AnswerListener? = answerWidget

    /**
     * Nothing in this class sets it; while it is true, touches are consumed without animating.
     */
    internal var disabled = false

    /**
     * Set when a drag leaves the trigger radius, which has already run release(). The next
     * release(), normally from the up event, clears the flag instead of reversing the animations
     * again.
     */
    private var cancelled = false

    /**
     * Read once, at construction; these resting heights are what press animations scale from and
     * what release restores.
     */
    private val ringHeight = ringView?.height ?: 0
    private val bottomHeight = bottomView?.height ?: 0
    /**
     * Replaced each time the counter's opening slide ends, and disposed by release().
     */
    private var timerSubscription: Disposable? = null

    private var touchOrigin = Coordinate(0f, 0f)

    /**
     * Starts the ring's idle pulse, which a press clears and the closing arc slide restarts.
     */
    init {
        ringView?.startAnimation(AnimationUtils.loadAnimation(ringView.context, R.anim.tap_hold_pulse))

        counterView?.apply {
            setShadowLayer(2.0f,2.0f,2.0f, getColorCompat(R.color.ts_black, context))
        }
    }


    /**
     * Does nothing while disabled, and when cancelled only clears the flag, because the drag-out
     * already released.
     */
    private fun release() {

        if (disabled) {
            return
        } else if (cancelled) {
            cancelled = false
            return
        }
        // Disposing stops further ticks and also the completion, so no PASS follows an early lift.
        timerSubscription?.dispose()

        animateHeight(ringView, ringHeight, 1.0)
        iconView?.apply {
            // The icon is hidden at once; a press fades it back in over the model's duration.
            animate().alpha(0.0f).setDuration(0)
            scaleX = 1.0f
            scaleY = 1.0f
            clearAnimation()
        }

        fadeCounter(counterView, false)
        animateHeight(bottomView, bottomHeight, 1.0)
        // The sweep is read before it is reset below, so the bottom view slides back from where
        // the fill stopped: sweep 270 gives angle π and a start at (-1.25, 0). 270 is used when
        // there is no arc view.
        slideArc(bottomView, false, true, arcView?.sweep ?: 270f)
        arcView?.apply {
            visibility = View.INVISIBLE
            sweep = 0f
        }

        widgetCallback?.onWidgetsCleared()
    }

    /**
     * Slides [v] towards or away from the point on the arc at [fromCenter] degrees.
     */
    private fun slideArc(v: View?, open: Boolean, pulse: Boolean, fromCenter: Float) {
        // Converts degrees so that 0 points straight up: fromCenter 0 gives -π/2, so cos 0 and sin
        // -1, a target of (0, -1.25).
        val angle = (fromCenter - 90f) / 180 * Math.PI.toFloat()
        // Offsets are fractions of the parent's size, so 1.25 moves the view past the parent's
        // full width or height.
        val radius = 1.25f

        val x = radius * cos(angle)
        val y = radius * sin(angle)

        // Opening runs from rest to (x, y); closing runs from (x, y) back to rest.
        val anim = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                if (open) 0f else x, Animation.RELATIVE_TO_PARENT,
                if (open) x else 0f, Animation.RELATIVE_TO_PARENT,
                if (open) 0f else y, Animation.RELATIVE_TO_PARENT,
                if (open) y else 0f).apply {
            duration = 200
        }

        // Closing (pulse true) shows the view as it starts and restarts the ring pulse when done;
        // opening hides the view once it reaches (x, y).
        anim.setAnimationCallbacks(
                onEnd = {
                    if (pulse) {
                        v?.clearAnimation()
                        ringView?.startAnimation(
                                AnimationUtils.loadAnimation(
                                        ringView.context, R.anim.tap_hold_pulse))
                    } else {
                        v?.visibility = View.INVISIBLE
                    }
                },
                onStart = {
                    if (pulse) {
                        v?.visibility = View.VISIBLE
                    }
                })
        v?.startAnimation(anim)
    }

    /**
     * Opening slides the counter up by 70% of its own height and fades it in, with fillAfter
     * keeping it raised; closing reverses this and hides it at the end.
     */
    private fun fadeCounter(v: TextView?, open: Boolean) {
        val fromY = if (open) 0.0f else -0.70f
        val toY = if (open) -0.70f else 0.0f
        val anim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY).apply {
            duration = 200
            fillAfter = true
        }
        anim.setAnimationCallbacks(
                onEnd = {
                    if (open) {
                        arcView?.apply {
                            sweep = 0f
                            visibility = View.VISIBLE
                        }
                        // The icon fades in over the whole fill time, so it is fully shown as the
                        // arc completes.
                        iconView?.animate()?.alpha(1f)?.setDuration(timerModel.duration.toLong())
                        counterView?.apply {
                            // Ticks run 1 to 360 with no initial delay, at duration/360 ms
                            // truncated: a 3000 ms duration gives 8 ms, about 2.9 s in all.
                            val clearGrey = getColorCompat(R.color.ts_clear_grey, context)
                            val limeGreen = getColorCompat(R.color.base_lime, context)
                            // Value per degree of arc, so tick 360 shows the maximum.
                            val frequencyScale = (timerModel.maxValue - timerModel.minValue) / 360.0f
                            // One tick per degree of the arc, spread over the model's duration
                            timerSubscription = Observable.intervalRange(1, 360, 0, (timerModel.duration / 360f).toLong(), TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map { angle ->
                                        val deltaF = (angle * 1.0f)
                                        // Truncated to an int: with min 20 and max 200 the scale
                                        // is 0.5, so tick 180 shows 110 and the units.
                                        val frequencyValue = ((angle * frequencyScale) + timerModel.minValue).toInt().toString() + " " + timerModel.units

                                        // The colour moves from clear grey toward lime as the
                                        // ticks rise, with tick 180 an even mix.
                                        Triple(
                                                deltaF,
                                                frequencyValue,
                                                ColorUtils.blendARGB(clearGrey, limeGreen, angle / 360.0f)
                                        )
                                    }
                                    .subscribe({
                                        // Ticks are observed on the main thread, so views are set
                                        // here directly.
                                        arcView?.sweep = it.first
                                        text = it.second
                                        setTextColor(it.third)
                                    }, {}, {
                                        // Reaching 360 ends the hold as if the finger were lifted, and passes it.
                                        release()
                                        // release() runs first, so the host hears that the widgets
                                        // are cleared before the answer arrives.
                                        commonListener?.onAnswer(com.brilario.domain.simulation.models.widgets.common.PassFailState.PASS)
                                    })
                        }
                    } else {
                        v?.clearAnimation()
                        v?.visibility = View.INVISIBLE
                    }
                },
                onStart = {
                    if (open) {
                        v?.visibility = View.VISIBLE
                    }
                })
        // Alpha runs as a property animation alongside the translation, over the same 200 ms.
        v?.animate()?.alpha(if (open) 1f else 0f)?.setDuration(200)

        v?.startAnimation(anim)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Any action not matched here returns false, leaving the event unconsumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The origin and the pulse clear happen even when the press is ignored below.
                touchOrigin = Coordinate(event.x, event.y)
                ringView?.clearAnimation()
                // Returning true keeps this gesture's move and up events coming, so the up event
                // can still clear cancelled.
                if (disabled || cancelled) {
                    return true
                }
                animateHeight(ringView, ringHeight, 2.0)
                iconView?.apply {
                    scaleX = 2.0f
                    scaleY = 2.0f
                }
                counterView?.apply {
                    text = timerModel.minValue.toInt().toString() + " " + timerModel.units
                    setTextColor(getColorCompat(R.color.ts_clear_grey, context))
                }
                fadeCounter(counterView, true)
                // The bottom view shrinks to half its resting height while sliding toward the top
                // of the arc.
                animateHeight(bottomView, bottomHeight, 0.5)
                slideArc(bottomView, true, false, 0f)

                actionCallback?.let { widgetCallback?.onWidgetVisibilityChanged(it, false) }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!disabled && !cancelled) {
                    // 50 dp converted to pixels. Without a ring view the radius is 0, so any
                    // movement cancels.
                    val triggerRadius = ringView?.context?.let { dpToPixelsByDensity(50f, it) } ?: 0f
                    val delta = Math.hypot((event.x - touchOrigin.x).toDouble(),
                            (event.y - touchOrigin.y).toDouble()).toFloat();
                    if (delta > triggerRadius) {
                        release()
                        // Set after release() so that call still runs in full; the up event then
                        // consumes the flag.
                        cancelled = true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                release()
            }
            else -> return false
        }
        return true
    }
}
