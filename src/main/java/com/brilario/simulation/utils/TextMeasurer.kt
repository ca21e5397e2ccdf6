/*
 * Works out the pixel size that HTML-formatted text takes when wrapped to a given width, and
 * returns the width as x and the height as y of a Coordinate.
 */
package com.brilario.simulation.utils

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.brilario.core.extensions.toSpannedHtml
import com.brilario.simulation.utils.coordinates.Coordinate
import kotlin.math.ceil

object TextMeasurer {
    fun measure(
        txt: String,
        fontSize: Int,
        spaceLines: Int = 0,
        width: Int,
        typeface: Typeface?
    ): Coordinate{
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = fontSize.toFloat()
        textPaint.typeface = typeface

        // Lines wrap at width, with a spacing multiplier of 1, spaceLines extra pixels between
        // lines and font padding included; all of these feed layout.height.
        val layout = StaticLayout(
            txt.toSpannedHtml(), textPaint, width,
            Layout.Alignment.ALIGN_NORMAL, 1f, spaceLines.toFloat(), true
        )

        var maxWidth = 0f
        val layoutText = layout.text

        // Widest line decides the measured width
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            val width = textPaint.measureText(layoutText, start, end)

            if (width > maxWidth)
                maxWidth = width
        }
        // The widest line is rounded up, so lines of 40.2 and 55.3 pixels give 56.
        val measuredWidth = ceil(maxWidth.toDouble()).toInt()

        return Coordinate(measuredWidth.toFloat(), layout.height.toFloat())
    }
}
