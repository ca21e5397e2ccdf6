package com.brilario.video.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snap helper that aligns the top of the first visible item with the top of the list,
 * unless the list is already scrolled to its last item.
 */
class TopSnapHelper : LinearSnapHelper() {

    /**
     * Horizontal distance is always 0, so only vertical offsets are applied.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        val out = IntArray(2)
        // Only vertical snapping is done
        out[0] = 0
        Rect()
        val params = targetView.layoutParams as RecyclerView.LayoutParams
        // Distance from the item's outer top, including decoration and margin, to the padded list
        // top: top 120, margin 8, padding 16 gives 96.
        out[1] = targetView.top - layoutManager.getTopDecorationHeight(targetView) -
            params.topMargin - layoutManager.paddingTop
        return out
    }

    /**
     * Returning null means no snap happens.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            // Snap to the first visible item unless the last item is already fully shown
            val firstChild: Int = layoutManager.findFirstVisibleItemPosition()
            // When the last item is fully visible, snapping is skipped so the end of the list
            // stays in view.
            val isLastItem: Boolean =
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            // NO_POSITION here means there are no visible items, for example an empty list.
            if (firstChild != RecyclerView.NO_POSITION && !isLastItem) {
                return layoutManager.findViewByPosition(firstChild)
            }
            return null
        }

        // Other layout managers keep the default behaviour of finding the closest view.
        return super.findSnapView(layoutManager)
    }
}
