package com.brilario.video.insights

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.charts.BarChart

class BarChartHighlightRenderer(chart: BarChart,
                                animator: com.github.mikephil.charting.animation.a,
                                viewPortHandler: com.github.mikephil.charting.utils.g) :
        com.github.mikephil.charting.renderer.b(chart, animator, viewPortHandler) {

    override fun h(canvas: Canvas, indices: Array<com.github.mikephil.charting.highlight.c>) {
        val dataProvider = z
        val barData = dataProvider.barData

        for (high in indices) {

            val set = barData.b(high.f)

            if (set == null || !set.O())
                continue

            val e = set.x(high.a, high.b)

            if (l(e, set)) {

                val trans = dataProvider.a(set.t())

                x.color = set.L()
                x.alpha = set.H()

                o(e.v, e.c, barData.j / 2f, trans)

                val buffer = A

                val xCenter = buffer.centerX()

                // Bracket thickness is 40% of the bar width, so a 50 px wide bar gets 20 px sides
                // and top.
                val size = 0.4f * (buffer.right - buffer.left)

                // Highlight is drawn as a bracket of three rectangles around the bar
                val rectangleLeft = RectF(buffer.left - size,
                        buffer.top,
                        buffer.left,
                        buffer.bottom)

                canvas.drawRect(rectangleLeft, x)

                // The top strip spans both side strips, so the three rectangles meet at the
                // corners with no gaps.
                val rectangleTop = RectF(buffer.left - size,
                        buffer.top - size,
                        buffer.right + size,
                        buffer.top)

                canvas.drawRect(rectangleTop, x)

                val rectangleRight = RectF(buffer.right,
                        buffer.top,
                        buffer.right + size,
                        buffer.bottom)

                canvas.drawRect(rectangleRight, x)

            }

        }

    }

    override fun m(canvas: Canvas, dataSet: com.github.mikephil.charting.interfaces.datasets.a, index: Int) {
        super.m(canvas, dataSet, index)

        val zeroLineThreshold = dataSet.z()
        // Only a negative value draws the dashed line, and its magnitude sets the stroke width.
        if (zeroLineThreshold >= 0f) return

        val trans = z.a(dataSet.t())

        D.apply {
            color = dataSet.c()
            strokeWidth = com.github.mikephil.charting.utils.f.c(Math.abs(dataSet.z()))
            strokeCap = Paint.Cap.ROUND
            // The dashes are 8 px on and 16 px off, and the -2 phase shifts where the pattern
            // starts.
            pathEffect = DashPathEffect(floatArrayOf(8f, 16f), -2f)
        }

        val buffer = B[index]

        val phaseY = 1f
        val phaseX = 1f

        buffer.c = phaseX
        buffer.d = phaseY

        z.c(dataSet.t())
        buffer.e = false
        buffer.f = z.barData.j

        buffer.a(dataSet)

        trans.e(buffer.b)

        val coordinates = buffer.b
        val delta = 0.2f

        // Dashed line along the top of each bar, extended to both sides
        for (coordinateIndex in coordinates.indices step 4) {

            val x1 = coordinates[coordinateIndex]
            val x2 = coordinates[coordinateIndex + 2]

            // The line extends 20% of the bar width past each side, so a 50 px bar gives a 70 px
            // line.
            val size = delta * (x2 - x1)

            val path = Path().apply {
                moveTo(x1 - size, coordinates[coordinateIndex + 1])
                lineTo(x2 + size, coordinates[coordinateIndex + 1])
            }

            canvas.drawPath(path, D)
        }

    }

}
