/*
 * Sends each touch on a grid cell to both the shared swipe detector and a per-cell GestureDetector
 * that passes single taps to TapListener.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

class TouchListener(
    view: View,
    listOfItems: List<GalleryGridItem>,
    position: Int,
    private val mainGestureDetector: SwipeNavigationGestureDetector
) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(view.context, TapListener(view, listOfItems, position))

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        mainGestureDetector.onTouch(view, motionEvent)
        gestureDetector.onTouchEvent(motionEvent)
        // The event is always consumed, so the cell keeps getting the rest of the gesture whatever
        // either detector decided.
        return true
    }
}
