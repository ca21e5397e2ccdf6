/*
 * Changes MPAndroidChart bar drawing in two ways. A selected bar is framed by a bracket of filled
 * rectangles instead of the default overlay, and a data set with a negative border width gets a
 * dashed horizontal line across the top of each bar. drawHighlighted relies on prepareBarHighlight
 * to fill mBarRect before it reads it. drawDataSet calls super first, then refeeds the bar buffer
 * itself to get pixel coordinates for the dashed lines.
 */
package com.brilario.video.insights

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class BarChartHighlightRenderer(chart: BarChart,
                                animator: ChartAnimator,
                                viewPortHandler: ViewPortHandler) :
        BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Each highlight is resolved to its data set by index and to an entry by x and y. Sets that
     * are missing or have highlighting turned off are skipped, and so are entries outside the
     * visible x range.
     */
    override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
        val dataProvider = mChart
        val barData = dataProvider.barData

        for (high in indices) {

            val set = barData.getDataSetByIndex(high.dataSetIndex)

            if (set == null || !set.isHighlightEnabled)
                continue

            val e = set.getEntryForXValue(high.x, high.y)

            if (isInBoundsX(e, set)) {

                val trans = dataProvider.getTransformer(set.axisDependency)

                mHighlightPaint.color = set.highLightColor
                mHighlightPaint.alpha = set.highLightAlpha

                // Fills mBarRect with the bar's pixel rectangle, running from the entry's y down
                // to 0 and half the bar width to each side; the bracket below is measured from it.
                prepareBarHighlight(e.x, e.y, 0f, barData.barWidth / 2f, trans)

                val buffer = mBarRect

                val xCenter = buffer.centerX()

                // Bracket thickness is 40% of the bar's pixel width. A 50 px bar gives 20 px
                // strips, so the whole bracket spans 90 px across.
                val size = 0.4f * (buffer.right - buffer.left)

                // Highlight is drawn as a bracket of three rectangles around the bar
                val rectangleLeft = RectF(buffer.left - size,
                        buffer.top,
                        buffer.left,
                        buffer.bottom)

                canvas.drawRect(rectangleLeft, mHighlightPaint)

                // The top strip is as wide as the bar plus both side strips, so it closes the
                // bracket's corners.
                val rectangleTop = RectF(buffer.left - size,
                        buffer.top - size,
                        buffer.right + size,
                        buffer.top)

                canvas.drawRect(rectangleTop, mHighlightPaint)

                val rectangleRight = RectF(buffer.right,
                        buffer.top,
                        buffer.right + size,
                        buffer.bottom)

                canvas.drawRect(rectangleRight, mHighlightPaint)

            }

        }

    }

    override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, index: Int) {
        super.drawDataSet(canvas, dataSet, index)

        val zeroLineThreshold = dataSet.barBorderWidth
        // Only a negative barBorderWidth turns on the dashed top line, and its absolute value
        // becomes the stroke width. With zero or a positive width, the bars are drawn by the base
        // class alone.
        if (zeroLineThreshold >= 0f) return

        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.apply {
            color = dataSet.barBorderColor
            strokeWidth = Utils.convertDpToPixel(Math.abs(dataSet.barBorderWidth))
            strokeCap = Paint.Cap.ROUND
            pathEffect = DashPathEffect(floatArrayOf(8f, 16f), -2f)
        }

        val buffer = mBarBuffers[index]

        // Phases are fixed at 1, so the line sits at full bar height whatever the animator's
        // current phase.
        val phaseY = 1f
        val phaseX = 1f

        buffer.setPhases(phaseX, phaseY)

        mChart.isInverted(dataSet.axisDependency)
        buffer.setInverted(false)
        buffer.setBarWidth(mChart.barData.barWidth)

        // feed writes four values per bar (left, top, right, bottom) in chart units, and
        // pointValuesToPixel converts them to pixels in place.
        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val coordinates = buffer.buffer
        val delta = 0.2f

        // Dashed line along the top of each bar, extended to both sides
        for (coordinateIndex in coordinates.indices step 4) {

            val x1 = coordinates[coordinateIndex]
            val x2 = coordinates[coordinateIndex + 2]

            // Each line runs along the bar's top edge and overshoots both sides by 20% of the bar
            // width. A 30 px bar gets 6 px on each side, so its line is 42 px long.
            val size = delta * (x2 - x1)

            val path = Path().apply {
                moveTo(x1 - size, coordinates[coordinateIndex + 1])
                lineTo(x2 + size, coordinates[coordinateIndex + 1])
            }

            canvas.drawPath(path, mBarBorderPaint)
        }

    }

}
