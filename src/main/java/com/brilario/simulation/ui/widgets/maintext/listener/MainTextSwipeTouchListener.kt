/*
 * Turns each touch gesture into at most one swipe, or else a tap: DOWN stores the start Y, MOVE
 * fires a swipe once past threshold, and UP fires a tap only if no swipe fired, then clears the
 * flag.
 */
package com.brilario.simulation.ui.widgets.maintext.listener

import android.view.MotionEvent
import android.view.View

class MainTextSwipeTouchListener(private val threshold: Int, private val callback: MainTextSwipeListener) : View.OnTouchListener {
    private var touchDownY = 0f
    private var swiping = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownY = event.y
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) {
                    // Screen Y grows downward, so with a start of 100 and a threshold of 50, Y 151
                    // fires onSwipeDown and Y 49 fires onSwipeUp.
                    if (event.y > touchDownY + threshold) {
                        swiping = true
                        callback.onSwipeDown()
                    }
                    if (event.y < touchDownY - threshold) {
                        swiping = true
                        callback.onSwipeUp()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!swiping) {
                    callback.onTap()
                }
                swiping = false
            }
            else -> return true
        }
        // Returning true consumes DOWN, so the rest of the gesture is delivered here.
        return true
    }
}
