package com.brilario.library.procedures.viewadapter.viewholder

import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class ResultHeaderItemDecoration(private val customView: View): RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        //lay out the header view across the recycler view with its measured height
        val left = parent.left
        val right = parent.right
        val height = customView.measuredHeight
        customView.layout(left, 0, right, height)

        val childCount = parent.childCount
        //find the first item and draw the header above it if it is visible
        for (i in 0..(childCount - 1)) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == 0) { //draw custom view at top
                canvas.save()
                //position header in the center halfway between the top of the first item
                //and the top of the recyclerview
                val top = (child.top - customView.measuredHeight)/2
                val translationX = ((parent.width - customView.measuredWidth)/2).toFloat()
                canvas.translate(translationX, top.toFloat())
                customView.draw(canvas)
                canvas.restore()
                // Only adapter position 0 gets the header; if it is off screen nothing is drawn.
                return
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) { //give room to the header view
            val fixedWidth = View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST)
            val fixedHeight = View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST)
            // Measuring here gives onDraw the size it reads, and AT_MOST keeps the header within
            // the recycler.
            customView.measure(fixedWidth, fixedHeight)
            outRect.set(0, customView.measuredHeight * 2, 0, 0)
            return
        }
        outRect.setEmpty()
    }
}
