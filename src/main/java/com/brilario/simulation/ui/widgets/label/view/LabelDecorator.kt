/*
 * Draws a label connector: a dot of radius cornerRadius set one diameter in from the canvas corner
 * diagonally opposite to corner, and a straight line from the dot's centre to the named corner
 * itself. paint supplies the look of both, and NONE draws nothing.
 */
package com.brilario.simulation.ui.widgets.label.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brilario.simulation.ui.widgets.label.Corner

internal class LabelDecorator(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    var corner = Corner.NONE

    var cornerRadius: Float = 0f
    var margin: Float = 0f

    internal val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Positions come from the canvas size, so every branch scales with whatever size this view is
     * drawn at.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()

        // E.g. cornerRadius 4 gives diameter 8, so on a 100 by 50 canvas TOP_LEFT puts the dot at
        // (92, 42) and draws the line to (0, 0).
        val diameter = 2 * cornerRadius

        when (corner) {
            // The dot sits near the bottom-left, and the line runs up to the top-right corner.
            Corner.TOP_RIGHT -> {
                val y = height - diameter
                canvas.drawCircle(diameter, y, cornerRadius, paint)
                canvas.drawLine(diameter, y, width, 0f, paint)
            }
            Corner.TOP_LEFT -> {
                val x = width - diameter
                val y = height - diameter
                canvas.drawCircle(x, y, cornerRadius, paint)
                canvas.drawLine(x, y, 0f, 0f, paint)
            }
            // The dot sits near the top-left, and the line runs down to the bottom-right corner.
            Corner.BOTTOM_RIGHT -> {
                canvas.drawCircle(diameter, diameter, cornerRadius, paint)
                canvas.drawLine(diameter, diameter, width, height, paint)
            }
            // The dot sits near the top-right, and the line runs to the bottom-left corner.
            Corner.BOTTOM_LEFT -> {
                val x = width - diameter
                canvas.drawCircle(x, diameter, cornerRadius, paint)
                canvas.drawLine(x, diameter, 0f, height, paint)
            }
            Corner.NONE -> {// Do Nothing
            }
        }
    }
}
