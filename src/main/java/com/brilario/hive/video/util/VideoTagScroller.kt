/*
 * Smoothly scrolls a vertical tag list so the target item lands at the top, then passes the target
 * adapter position to a callback once the scroll stops.
 */
package com.brilario.hive.video.util

import android.content.Context
import android.graphics.PointF
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics

class VideoTagScroller(context: Context, private val scrollFinish: (adapterPos: Int) -> Unit) : LinearSmoothScroller(context) {
    companion object {
        private const val SCROLL_SPEED_CONSTANT = 50f
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? = (layoutManager as LinearLayoutManager).computeScrollVectorForPosition(targetPosition)

    /**
     * Gives milliseconds per pixel, so a larger constant means a slower scroll: at 480 dpi, 50/480
     * ≈ 0.104, and a 1000-pixel scroll takes about 104 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = SCROLL_SPEED_CONSTANT / displayMetrics.densityDpi

    override fun onStop() {
        super.onStop()
        scrollFinish(targetPosition)
    }

    override fun getVerticalSnapPreference() = SNAP_TO_START

}
