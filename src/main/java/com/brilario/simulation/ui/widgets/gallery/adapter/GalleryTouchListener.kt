/*
 * Sends each touch on a grid cell to both the shared swipe listener and a tap detector that opens
 * the carousel.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

class GalleryTouchListener(
    view: View,
    items: List<GalleryGridItem>,
    position: Int,
    private val simulationGestureDetector: SwipeTouchListener) : View.OnTouchListener {

    private val gestureDetector: GestureDetector =
        GestureDetector(view.context, GalleryTapListener(position, view, items))

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        simulationGestureDetector.onTouch(view, motionEvent)
        gestureDetector.onTouchEvent(motionEvent)
        // Returning true consumes the down event too, which keeps the rest of the gesture coming
        // to this listener.
        return true
    }
}
