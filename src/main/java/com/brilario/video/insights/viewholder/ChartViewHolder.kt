/*
 * Holds a RecyclerView row with a bar chart and a minutes label. Both are looked up on
 * construction and wrapped in a ProgressItemBinding. The InsightsChartStyle passed in is only
 * stored here.
 */
package com.brilario.video.insights.viewholder

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.brilario.R
import com.brilario.cpd.databinding.ProgressItemBinding
import com.brilario.video.insights.InsightsChartStyle

class ChartViewHolder(view: View, val chartDecorator: InsightsChartStyle) : RecyclerView.ViewHolder(view) {
    val binding = bindViews(view)

    // Looks up the item's views, throwing if a required one is missing.
    private fun bindViews(view: View): ProgressItemBinding {
        val chart = ViewBindings.findChildViewById(view, R.id.chart) as BarChart?
            ?: throw missingView(view, R.id.chart)
        // The cast throws ClassCastException if the item root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val minutesText = ViewBindings.findChildViewById(view, R.id.text_view_minutes) as TextView?
            ?: throw missingView(view, R.id.text_view_minutes)
        // The layout fills both the root and another layout slot, and the trailing 2 is passed
        // through unchanged.
        return ProgressItemBinding(layout, chart, layout, minutesText, 2)
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
