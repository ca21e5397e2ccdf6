/*
 * Turns any touch sequence on an InfoView into a click: the parent is kept from intercepting until
 * the finger lifts, and then performClick runs. Returning false leaves the event to the view's own
 * handling.
 */
package com.brilario.core.views

import android.view.MotionEvent
import android.view.View

class InfoViewTouchListener(
    private val infoView: InfoView
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean =
        infoView.run {
            view.parent.requestDisallowInterceptTouchEvent(true)

            when (event.action and MotionEvent.ACTION_MASK) {
                // interpret touches anywhere in the view as clicks
                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    performClick()
                }
                else -> Unit
            }

            false
        }
}
