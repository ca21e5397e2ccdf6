/*
 * Runs the directional drag gesture. While idle, the arrow loops a slide-and-fade and the circle's
 * height pulses. A touch that starts on the circle stops the pulse, hides the arrow, grows the
 * circle and moves the touched view with the finger. onRelease passes only when accAngle exceeds
 * threshold and touchAngle is within lenience of startAngle, and then reports PASS to
 * answerListener; otherwise the view springs back and the pulse resumes.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.learn.listener

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brilario.R
import com.brilario.core.extensions.CollapseAnimatorUpdateListener
import com.brilario.core.extensions.addAnimatorListener
import com.brilario.core.extensions.doAfterMeasured
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.draggerdirectional.common.listener.WidgetAnswerListener
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.DirectionalLearnWidget
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate
import kotlin.math.roundToInt

/**
 * The widget passes the arrow as view and the circle as circleView. threshold receives the widget's
 * computed length.
 */
class DirectionalDragTouchListener(
    var view: View?,
    var circleView: View?,
    widgetContext: DirectionalLearnWidget,
    startAngle: Float,
    angleLenience: Float,
    private val threshold: Float,
    answerListener: DirectionalLearnWidget,
    var listener: WidgetCallbacks?,
    private val xOffset: Int,
) : View.OnTouchListener {
    private val widgetContext: Widget = widgetContext
    var answerListener: WidgetAnswerListener? = answerListener
    private val startAngle: Float = startAngle

    /**
     * A lenience of exactly 0 is replaced by 45 degrees.
     */
    private val angleLenience = if (angleLenience == 0f) 45f else angleLenience
    private var touchAngle: Float = 0f
    private var offsetY = 0f
    private var offsetX = 0f
    /**
     * This is read once, at construction. Every pulse and release returns circleView to this height.
     */
    private val height: Int = circleView?.height ?: 0
    /**
     * Reset on every ACTION_DOWN and not cleared anywhere else.
     */
    private var dragging = false
    /**
     * True from ACTION_DOWN until onRelease, so moves that leave the circle are still handled.
     */
    private var touchActive = false
    private var accAngle: Double = 0.0
    private val degrees = Math.toDegrees(Math.PI)
    /**
     * Replaced by each animateHeight call that creates an animator, so it refers only to the most
     * recent one; ACTION_DOWN cancels that one.
     */
    var valueAnimator: ValueAnimator? = null
    var animation: Animation? = null

    /**
     * Runs after the property initializers above, so height has already been read when pulse first
     * uses it.
     */
    init {
        startAnimation()
        pulse()
    }

    /**
     * Each 1000 ms cycle restarts and moves the arrow's bottom margin from 20 to threshold + 20;
     * with threshold 200, interpolatedTime 0.5 gives 100 + 20 = 120.
     */
    internal fun startAnimation() {
        val thresholdInt = threshold.toInt()
        val animation =
            object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation,
                ) {
                    view?.let {
                        // The arrow's parent must be a ConstraintLayout, or this cast throws.
                        val v = it.parent as ConstraintLayout
                        val cs = ConstraintSet()
                        cs.clone(v)
                        cs.setMargin(
                            R.id.sim_dragger_directional_arrow,
                            ConstraintSet.BOTTOM,
                            (
                                (
                                    thresholdInt
                                        * interpolatedTime
                                ).toInt()
                            ) + 20,
                        )
                        cs.applyTo(v)
                        v.invalidate()
                    }
                    view?.let { arrow ->
                        arrow.doAfterMeasured {
                            // For a nonzero threshold this equals 1 - interpolatedTime, so the
                            // arrow fades out as it slides; the value is applied once the arrow is
                            // measured.
                            arrow.alpha = 1 - interpolatedTime * thresholdInt / thresholdInt
                        }
                    }
                }
            }
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART

        this.view?.startAnimation(animation)
        this.animation = animation
    }

    private fun onRelease(view: View?) {
        touchActive = false

        // Shrinks the circle back to height; the result is null when the circle is not taller than
        // height.
        val shrink = animateHeight(circleView, height, 1.0, 200)

        val passed = accAngle > threshold && isWithinLenience()

        if (passed) {
            // Clearing the update listener stops accAngle and touchAngle from being recomputed
            // after a pass, and the pulse is not restarted on this path.
            view?.animate()?.setUpdateListener(null)

            answerListener?.onAnswer(PassFailState.PASS)
        } else {
            // The pulse restarts only after the shrink ends, so the two height animations never
            // overlap.
            if (shrink != null) shrink.addAnimatorListener({ pulse() }) else pulse()
            view?.let {
                // Here view is the touched view passed in, not the arrow property; it slides back
                // to zero translation over 200 ms.
                it
                    .animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(200)
                    .withEndAction(CallbackDispatcher(this, 4))
                    .start()
            }
            // this.view is the arrow, hidden since ACTION_DOWN.
            this.view?.visibility = View.VISIBLE

            listener?.onWidgetsCleared()
        }
    }

    private fun isWithinLenience(): Boolean {
        // Folds the angle gap into 0..180 for gaps up to 360. Start 90 and touch 100 give |10 -
        // 180| = 170 and diffMis 10, which passes the default 45. Start 10 and touch 350 give
        // diffMis 20, which also passes. Start 90 and touch 270 give diffMis 180, which fails.
        val diff = Math.abs(Math.abs(touchAngle - startAngle) - degrees)
        val diffMis = degrees - diff
        return angleLenience > diffMis
    }

    /**
     * Grows circleView to 1.2 times its height, then shrinks it back, then repeats. The chain stops
     * once animateHeight returns null.
     */
    private fun pulse() {
        // With height 100, the circle grows to 120 over 500 ms, then back to 100 over 500 ms.
        val animator =
            animateHeight(
                targetView = circleView,
                to = height,
                scale = 1.2,
                duration = 500,
            )
        animator?.addAnimatorListener({
            animateHeight(
                targetView = circleView,
                to = height,
                scale = 1.0,
                duration = 500,
            )?.addAnimatorListener({
                pulse()
            })
        })
    }

    // Grows the view to to * scale, or shrinks it back to `to` when scale is 1.0
    private fun animateHeight(
        targetView: View?,
        to: Int,
        scale: Double,
        duration: Int,
    ): ValueAnimator? {
        // With to = 100: scale 2.0 from 100 gives 200, and scale 1.0 from 200 gives 100. Scale 1.0
        // from 100 or scale 1.2 from 130 returns null and leaves valueAnimator unchanged.
        if (targetView == null) return null
        val heightFrom = targetView.height
        val heightTo =
            when {
                scale == 1.0 && heightFrom > to -> to
                scale != 1.0 && heightFrom < to * scale -> (to * scale).toInt()
                else -> return null
            }

        valueAnimator =
            ValueAnimator
                .ofInt(
                    heightFrom,
                    heightTo,
                ).apply {
                    addUpdateListener(
                        CollapseAnimatorUpdateListener(
                            2,
                            targetView,
                        ),
                    )
                    interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                    setDuration(duration.toLong())
                    start()
                }
        return valueAnimator
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(
        v: View?,
        event: MotionEvent,
    ): Boolean {
        var touched = false
        // xOffset shifts only the x coordinate; y is used as reported.
        val (currentX, currentY) = event.x + xOffset to event.y

        circleView?.let {
            val (xA, yA) = Pair(currentX.roundToInt(), currentY.roundToInt())
            val outRect = Rect()
            it.getGlobalVisibleRect(outRect)
            touched = outRect.contains(xA, yA)
        }

        // Touches off the circle are ignored unless a gesture is already active, so a drag may
        // leave the circle.
        if (!touched && !touchActive) {
            return false
        }
        // The distance (accAngle) and angle (touchAngle) from the origin are recomputed from the
        // view position on every animation frame. Passing the threshold at an angle outside the
        // lenience sets dragging, so the next move releases the gesture.
        v?.animate()?.setUpdateListener {
            // Re-registered on every event; each call replaces the previous listener on v's single
            // property animator.
            val position = Coordinate(v.x, v.y)
            accAngle = CoordUtils.distanceBetween(position, Coordinate(0f, 0f))
            touchAngle = CoordUtils.getReverseAngle(position, Coordinate(0f, 0f)).toFloat()
            if (accAngle > threshold && !isWithinLenience()) {
                dragging = true
            }
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Listeners are removed before cancel because cancelling ends the animator, which
                // would otherwise fire the pulse chain's end listener again.
                valueAnimator?.removeAllListeners()
                valueAnimator?.cancel()
                if (v == null) return false
                dragging = false
                touchActive = true
                if (view != null) {
                    // The circle grows to twice height over 200 ms while held.
                    animateHeight(circleView, height, 2.0, 200)
                }
                view?.clearAnimation()
                view?.visibility = View.INVISIBLE
                // Keeps the view's distance from the finger: v.x 50 and rawX 300 give offsetX
                // -250, so a finger at 340 puts the view at 90.
                offsetX = v.x - event.rawX
                offsetY = v.y - event.rawY

                listener?.onWidgetVisibilityChanged(widgetContext, false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    onRelease(v)
                } else {
                    if (v == null) return false
                    v
                        .animate()
                        .x(event.rawX + offsetX)
                        .y(event.rawY + offsetY)
                        .setDuration(0)
                        .start()
                }
            }
            MotionEvent.ACTION_UP -> {
                onRelease(v)
            }
            else -> return false
        }
        return true
    }
}
