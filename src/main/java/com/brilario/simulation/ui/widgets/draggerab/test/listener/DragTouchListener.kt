/*
 * Turns touches on the draggable view into a single answer. A gesture is taken only if it starts
 * inside dragTarget's on-screen rectangle, tested at the touch x shifted by dragThreshold; once
 * taken, the view follows the finger until release. A release closer than backDragThreshold to the
 * start snaps the view back and resumes pulsing. Any other release removes this listener and
 * reports PASS if the view ended inside targetReachDistance of the target, else FAIL. While idle,
 * dragTarget's height pulses between its initial height and 1.2 times that height.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.brilario.R
import com.brilario.core.extensions.doOnAnimationEnd
import com.brilario.core.extensions.dpToPixels
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerAnswerListener
import com.brilario.simulation.utils.coordinates.Coordinate
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class DragTouchListener(
    val widget: Widget,
    private val startPosition: Coordinate,
    private val targetPosition: Coordinate,
    private val draggerListener: DraggerAnswerListener,
    private val widgetCallbacks: WidgetCallbacks?,
    private val dragTarget: View?,
    private val dragThreshold: Int
) : View.OnTouchListener {

    /**
     * Offset from the finger to the view's position at ACTION_DOWN, kept so the grab point stays
     * under the finger during moves.
     */
    private var dragDownY: Float = 0f
    private var dragDownX: Float = 0f
    /**
     * Height of dragTarget when the listener is built; every resize is a multiple of it.
     */
    private var dragTargetHeight: Int = 0
    /**
     * Only the most recent animator from animateHeight, so ACTION_DOWN can cancel the pulse.
     */
    private var dragTargetAnimator: ValueAnimator? = null
    private var targetReachDistance: Float = 0f
    private var backDragThreshold: Float = 0f
    private var isDragging = false

    /**
     * Recomputed on each accepted touch from startPosition plus the view's translation.
     */
    var currentPosition: Coordinate = startPosition

    /**
     * Straight-line distance from currentPosition to the target minus targetReachDistance; below 0
     * means the view is inside the reach radius. Example: 300 across and 400 down is 500, and
     * minus a reach of 48 that gives 452.
     */
    val remainingDistance: Float
        get() {
            val xDiff = (targetPosition.x - currentPosition.x).toDouble()
            val yDiff = (targetPosition.y - currentPosition.y).toDouble()
            return Math.sqrt(Math.abs(xDiff * xDiff) + Math.abs(yDiff * yDiff))
                .toFloat() - targetReachDistance
        }

    init {
        val resources = dragTarget?.context?.resources

        // If the height is 0 here, every growth step targets 0 and returns null, so the target
        // never pulses or grows.
        dragTargetHeight = dragTarget?.height ?: 0
        targetReachDistance = (resources?.getDimension(R.dimen.big_96dp_spacing) ?: 0f) / 2
        backDragThreshold = dragTarget?.context?.let { dpToPixels(20f, it) } ?: 0f


        // When the start already lies within backDragThreshold of the reach radius, the radius
        // shrinks to the start distance minus backDragThreshold, so remainingDistance at the start
        // equals backDragThreshold. Example: start distance 60, threshold 50 and reach 48 give
        // remaining 12, so the reach becomes 10.
        if (remainingDistance < backDragThreshold) {
            targetReachDistance = (Math.sqrt(
                Math.abs(
                    (targetPosition.y - startPosition.y).toDouble() *
                            (targetPosition.y - startPosition.y).toDouble()
                ) +
                        Math.abs(
                            (targetPosition.x - startPosition.x).toDouble() *
                                    (targetPosition.x - startPosition.x).toDouble()
                        )
            ) - backDragThreshold).toFloat()
        }

        pulseDragTarget()
    }

    /**
     * Grows dragTarget to 1.2 times its base height over 500 ms, then shrinks it back, and repeats
     * through the end callbacks; the loop ends when animateHeight returns null or ACTION_DOWN
     * removes the listeners.
     */
    fun pulseDragTarget() {
        animateHeight(dragTarget, dragTargetHeight, 1.2, 500)?.let { animator ->
            animator.doOnAnimationEnd({
                animateHeight(dragTarget, dragTargetHeight, 1.0, 500)?.let { anim ->
                    anim.doOnAnimationEnd({ pulseDragTarget() })
                }
            })
        }
    }

    /**
     * Animates target's layout height from its current value and returns the animator, or null
     * when no change applies. A multiplier other than 1.0 only grows to base × multiplier (base
     * 100 with ×1.2 gives 120), and 1.0 only shrinks back to base when the view is taller.
     */
    fun animateHeight(
        target: View?,
        dragIndicatorSize: Int,
        multiplier: Double,
        duration: Int
    ): ValueAnimator? {
        val oep_height = target?.height ?: 0
        val new_height: Double

        new_height = when {
            multiplier != 1.0 -> {
                val temp_new_height = dragIndicatorSize * multiplier
                if (oep_height < temp_new_height) temp_new_height else return null
            }
            oep_height > dragIndicatorSize -> dragIndicatorSize.toDouble()
            else -> return null
        }

        val animator = ValueAnimator.ofInt(oep_height, new_height.toInt())
        animator.addUpdateListener {
            target?.layoutParams?.height = it.animatedValue as Int
            target?.requestLayout()
        }
        animator.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        animator.duration = duration.toLong()
        animator.start()

        // Replaces the tracked animator, so only the latest one can be cancelled.
        dragTargetAnimator = animator
        return dragTargetAnimator
    }

    override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
        if (v == null) return false
        var result = false

        val putInHotZone = motionEvent.rawX + dragThreshold
        val touchInsideDragTarget = if (dragTarget != null) {
            val rect = Rect()
            dragTarget.getGlobalVisibleRect(rect)
            rect.contains(putInHotZone.roundToInt(), motionEvent.rawY.roundToInt())
        } else {
            false
        }
        // Once a drag has begun, moves and the release are handled even outside the target's
        // rectangle; a down outside it returns false, so the view gets no more events of that
        // gesture.
        if (touchInsideDragTarget || isDragging) {
            val offsetX = v.translationX
            val offsetY = v.translationY
            currentPosition = Coordinate(startPosition.x + offsetX, startPosition.y + offsetY)
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = true
                    dragTargetAnimator?.removeAllListeners()
                    dragTargetAnimator?.cancel()
                    result = true
                    if (dragTarget != null) {
                        animateHeight(
                            dragTarget, dragTargetHeight, 2.0, 200
                        )
                    }
                    dragDownX = v.x - motionEvent.rawX
                    dragDownY = v.y - motionEvent.rawY
                    // The widget is reported as not visible while dragging; the release calls
                    // onWidgetsCleared.
                    widgetCallbacks?.onWidgetVisibilityChanged(widget, false)
                }
                MotionEvent.ACTION_UP -> {
                    val x_diff = (startPosition.x - currentPosition.x).toDouble()
                    val y_diff = (startPosition.y - currentPosition.y).toDouble()
                    isDragging = false
                    widgetCallbacks?.onWidgetsCleared()
                    result = true
                    dragTarget?.let {
                        animateHeight(
                            it, dragTargetHeight, 1.0, 200
                        )
                    }
                    // A release within backDragThreshold of the start counts as no answer: the
                    // view glides back and pulsing restarts.
                    if (Math.sqrt(
                            Math.abs(x_diff * x_diff) + Math.abs(
                                y_diff * y_diff
                            )
                        ).toFloat() < backDragThreshold) {
                        v.animate().translationX(0f).translationY(0f)
                            .setDuration(200).start()
                        pulseDragTarget()
                    } else {
                        val answerCorrect = remainingDistance < 0
                        // Removed so the widget answers once; a fail leaves the view where it was
                        // dropped, while a pass animates it onto the target.
                        v.setOnTouchListener(null)
                        if (answerCorrect) {
                            draggerListener.onAnswer(PassFailState.PASS)
                            v.animate().translationX(targetPosition.x - startPosition.x)
                                .translationY(targetPosition.y - startPosition.y)
                                .setDuration(200)
                                .start()
                        } else {
                            draggerListener.onAnswer(PassFailState.FAIL)
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Zero duration moves the view immediately to the finger position plus the
                    // stored grab offset.
                    v.animate().x(motionEvent.rawX + dragDownX).y(motionEvent.rawY + dragDownY).setDuration(
                        0
                    ).start()
                    result = true
                }
            }
        }
        return result
    }
}
