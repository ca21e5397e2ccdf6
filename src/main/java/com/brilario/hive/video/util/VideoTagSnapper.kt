/*
 * Snaps a vertical list so that an item's top edge lines up with the list's padded top. It picks
 * the first visible item as the target, except when the last item is fully shown.
 */
package com.brilario.hive.video.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View

class VideoTagSnapper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        out[0] = 0
        val helper = OrientationHelper.createVerticalHelper(layoutManager)
        // Gives the distance from the item's decorated top to the padded start. For example, a top
        // at 120 px with 16 px padding scrolls 104, and a partly hidden item gives a negative
        // value.
        out[1] = helper.getDecoratedStart(targetView) - helper.startAfterPadding

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val orientationHelper = OrientationHelper.createVerticalHelper(layoutManager)
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // Returning null once the last item is fully visible means no snap, so the list can
            // rest at its end.
            val isLastItem = lastVisibleItemPosition == linearLayoutManager.itemCount - 1
            return if (firstVisibleItemPos != RecyclerView.NO_POSITION && !isLastItem) {
                layoutManager.findViewByPosition(firstVisibleItemPos)
            } else {
                null
            }
        }
        return super.findSnapView(layoutManager)
    }


}
