package com.brilario.library.procedures.viewadapter.viewholder

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R

/**
 * Draws headerView once, below the first adapter item, in the gap that getItemOffsets reserves.
 */
class StickyHeaderDecoration(private val headerView: TextView) : RecyclerView.ItemDecoration() {

    // Read from R.dimen.big_32dp_spacing on the first draw
    private var headerHeight = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only the first item gets an offset: a bottom space of two header heights, where the header is drawn.
        // All other items get no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            // AT_MOST lets the header take its wrap size, capped by the list size.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST)
            // Measuring here, before onDraw, provides the measuredWidth and measuredHeight that
            // onDraw uses.
            headerView.measure(widthMeasureSpec, heightMeasureSpec)

            outRect.set(0, 0, 0, headerView.measuredHeight * 2)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val left = parent.left
        val right = parent.right

        // 0 means not loaded yet, so the dimension is read once.
        if (headerHeight == 0) {
            headerHeight = parent.context.resources.getDimension(R.dimen.big_32dp_spacing).toInt()
        }

        // The top boundary for this header
        val top = 0
        val bottom = top + headerHeight

        // Calculate bounds for layout
        headerView.layout(left, top, right, bottom)

        // Draw the header below the first item
        for (i in 0 until parent.childCount) {
            val itemView = parent.getChildAt(i)

            val position = parent.getChildAdapterPosition(itemView)
            // Only attached children are checked. Once item 0 scrolls off, no header is drawn.
            if (position == 0) {
                canvas.save()

                // Place the header below the first item, centered horizontally
                val headerOffsetY = headerView.measuredHeight / 2
                // For example, an item with bottom 200 and a 40 px header gives an
                // offset of 20 and a y of 220.
                val headerPositionY = itemView.bottom + headerOffsetY
                val centerX = (parent.width - headerView.measuredWidth) / 2
                canvas.translate(centerX.toFloat(), headerPositionY.toFloat())

                headerView.draw(canvas)

                // Undoes the translate so later drawing on the canvas is not shifted.
                canvas.restore()

                break
            }
        }
    }
}
