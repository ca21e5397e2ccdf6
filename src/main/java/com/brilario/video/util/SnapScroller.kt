package com.brilario.video.util

import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that moves the target item to the top of the list at a fixed speed.
 */
class SnapScroller(context: FragmentActivity?) : LinearSmoothScroller(context) {
    /**
     * Requires a LinearLayoutManager; any other layout manager makes this cast throw.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return (layoutManager as LinearLayoutManager).computeScrollVectorForPosition(targetPosition)
    }

    /**
     * Milliseconds per pixel: at 400 dpi this is 0.125 ms, so 1000 px take 125 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 50f / displayMetrics.densityDpi
    }

    /**
     * Ends the scroll with the target's top at the list's top.
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START;
    }
}
