/*
 * Turns fling gestures on a view into one of four callbacks, picking the single-finger or the
 * multi-finger variant. onTouch notes whether a second pointer went down, then passes every event
 * to a GestureDetector whose inner listener classifies the fling angle and dispatches. The
 * multi-touch flag is shared between the two: it is cleared on each first touch and again after
 * every fling.
 */
package com.brilario.simulation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.brilario.simulation.utils.coordinates.Direction
import kotlin.math.atan2
import timber.log.Timber

class SwipeTouchListener(
    context: Context,
    val onSwipeLeft: () -> Boolean,
    val onSwipeRight: () -> Boolean,
    val onMultiTouchSwipeLeft: () -> Boolean,
    val onMultiTouchSwipeRight: () -> Boolean
) : View.OnTouchListener {
    val gestureDetector = GestureDetector(context, SwipeGestureListener())
    var multiTouchDetected = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> multiTouchDetected = false
            MotionEvent.ACTION_POINTER_DOWN -> {
                Timber.d("More than one finger detected")
                multiTouchDetected = true
            }
        }
        gestureDetector.onTouchEvent(motionEvent)
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the detector has seen it.
        return false
    }

    inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A null start event makes e1!! throw; runCatching turns that, or any other failure,
            // into false, meaning the fling was not handled.
            return runCatching {
                // Y is taken start minus end because screen Y grows downward, so an upward swipe
                // gives a positive angle. The +PI, then +180 and % 360 cancel out to the plain
                // angle in [0, 360): a flat swipe right gives atan2 0, 180 after +PI, then (180 +
                // 180) % 360 = 0, which is RIGHT; a swipe straight up gives 90, which is TOP.
                val calculatedDegree = atan2(
                    (e1!!.rawY - e2.rawY).toDouble(),
                    (e2.rawX - e1.rawX).toDouble()
                ) + Math.PI
                val direction = (calculatedDegree * 180 / Math.PI + 180) % 360
                handleDirection(
                    when {
                        // The ranges are half-open, so exactly 45 is TOP, and 135 up to 225 falls
                        // through to LEFT.
                        isInRange(direction, 45f, 135f) -> Direction.TOP
                        isInRange(direction, 0f, 45f) || isInRange(direction, 315f, 360f) -> Direction.RIGHT
                        isInRange(direction, 225f, 315f) -> Direction.BOTTOM
                        else -> Direction.LEFT
                    }
                )
            }.getOrElse {
                false
            }
        }

        private fun isInRange(direction: Double, startDirection: Float, endDirection: Float): Boolean {
            return direction >= startDirection && direction < endDirection
        }

        fun handleDirection(direction: Direction): Boolean {
            // TOP and BOTTOM return false without a callback; otherwise the callback's own result
            // becomes the fling result.
            return when {
                direction == Direction.RIGHT && multiTouchDetected -> onMultiTouchSwipeRight()
                direction == Direction.RIGHT && !multiTouchDetected -> onSwipeRight()
                direction == Direction.LEFT && multiTouchDetected -> onMultiTouchSwipeLeft()
                direction == Direction.LEFT && !multiTouchDetected -> onSwipeLeft()
                else -> false
            }.also {
                multiTouchDetected = false
            }
        }
    }
}
