/*
 * Turns touch events into contract, expand or click callbacks, after first offering each event to
 * a swipe navigation detector. A vertical move beyond dragThreshold from the down position fires
 * one callback per gesture. The up event clicks only if no drag callback fired. Every event is
 * reported as consumed.
 */
package com.brilario.simulation.ui.widgets.maintext.listener

import android.view.MotionEvent
import android.view.View

import com.brilario.simulation.ui.SwipeNavigationGestureDetector

class MainTextTouchListener(private val dragThreshold: Int, private val listener: MainTextListener, private val gestureDetector : SwipeNavigationGestureDetector) : View.OnTouchListener {

    private var startY: Float = 0.toFloat()
    /**
     * Set once a drag callback fires, so one gesture yields at most one contract or expand and no
     * click; it is cleared on up or when the detector takes an event.
     */
    private var triggered: Boolean = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        if (gestureDetector.onTouch(v, event)) {
            //the gesture detector handled the motion: reset the drag state
            triggered = false
            return true
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!triggered) {
                        val y = event.y
                        // With startY 100 and threshold 20, y must exceed 120 to contract or fall
                        // below 80 to expand; anything in between still ends as a click.
                        if (y > startY + dragThreshold) {//Swipe down to contract
                            triggered = true
                            listener.contract()
                        }
                        if (y < startY - dragThreshold) {//Swipe up
                            triggered = true
                            listener.expand()
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if(!triggered) {
                        listener.onClick()
                    }
                    triggered = false
                }
            }
            return true
        }
    }

}
