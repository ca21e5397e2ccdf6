/*
 * Lets the normal text view measurement run first, then narrows the width using the line layout it
 * built.
 */
package com.brilario.surgeries.ui.adapter.viewholder

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * Text view whose measured width is shrunk to its widest laid-out line plus compound padding.
 */
class WrapWidthTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a layout, the width from super.onMeasure stays as it is.
        layout?.let { textWidth ->
            var max = 0f
            for (i in 0 until textWidth.lineCount) {
                if (textWidth.getLineWidth(i) > max)
                    max = textWidth.getLineWidth(i)
            }
            // Rounding up turns a widest line of 120.3 px into 121 px.
            val ceil = ceil(max).toInt()
            // Height stays as super measured it.
            setMeasuredDimension(ceil + compoundPaddingLeft + compoundPaddingRight, measuredHeight)
        }
    }
}
