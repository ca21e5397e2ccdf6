package com.brilario.simulation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that turns a horizontal fling into step navigation: a fling to the left runs
 * [onSwipeLeft] (the widgets pass "next step"), a fling to the right runs [onSwipeRight]
 * ("previous step"). onTouch returns what the action returned, so callers can tell whether the
 * gesture was consumed; other touches return false.
 */
class SwipeNavigationGestureDetector(
    context: Context?,
    private val onSwipeLeft: OnSwipeAction,
    private val onSwipeRight: OnSwipeAction
) : View.OnTouchListener {

    fun interface OnSwipeAction {
        fun onSwipe(): Boolean
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.rawX - start.rawX
            val dy = e2.rawY - start.rawY
            // Only mostly horizontal flings navigate
            if (abs(dx) <= abs(dy)) return false
            return if (dx < 0) onSwipeLeft.onSwipe() else onSwipeRight.onSwipe()
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    companion object {
        @JvmStatic
        fun create(context: Context?, onSwipeLeft: OnSwipeAction, onSwipeRight: OnSwipeAction) =
            SwipeNavigationGestureDetector(context, onSwipeLeft, onSwipeRight)
    }
}
