/*
 * Resolves the insights chart's colours once from a Context at construction, and holds the
 * typeface provider and an axis value formatter for the chart binding code to read. chart is a
 * mutable slot for the bar chart being styled.
 */
package com.brilario.video.insights

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.utils.TypefaceProvider

class InsightsChartStyle(context: Context, val typeface: TypefaceProvider) {
    val mediumGreyColor: Int = context.getColorCompat(R.color.ts_medium_grey)
    val greenColor: Int = context.getColorCompat(R.color.green_success)
    val orangeColor: Int = context.getColorCompat(R.color.ts_orange_chart)
    val transparentColor: Int = context.getColorCompat(R.color.ts_transparent)
    val labelTextColor: Int = context.getColorCompat(R.color.color_touch_surgery_label_text)
    val primaryColor: Int = context.getColorCompat(R.color.colorPrimary)
    val subTextColor: Int = context.getColorCompat(R.color.color_touch_surgery_alternative_sub_text)
    val bodyTextColor: Int = context.getColorCompat(R.color.color_text_body)

    var chart: BarChart? = null

    val valueFormat = "%.0f"

    /**
     * valueFormat must stay declared above this, since property initializers run top to bottom. X
     * labels add 1, so bar 0 reads "1". Y labels divide by 1000 and truncate, so 65400 shows as
     * 65.
     */
    val valueFormatter = object : ValueFormatter() {
        private val format = valueFormat
        override fun getFormattedValue(value: Float): String = String.format(format, value)
        override fun getAxisLabel(value: Float, axis: AxisBase): String =
            if (axis is XAxis) getFormattedValue(value + 1) else (value / 1000).toInt().toString()
    }
}
