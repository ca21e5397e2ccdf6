package com.brilario.bff.ui.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Top spacing decoration for a RecyclerView.
 *
 * @property topSpacing amount of top spacing
 */
class TopSpacingDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Only position 0 gets the top offset; offsets for other items are left as passed in.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition == 0) {
            outRect.top = topSpacing
        }
    }
}
