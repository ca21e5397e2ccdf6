/*
 * Feeds a RecyclerView with four fixed rows (timing summary, processing notice, bar chart,
 * breakdown header) followed by one row per objective in insights. The type constants also serve
 * as row positions and offsets. Objectives start at position TYPE_OBJECTIVE, and selection numbers
 * are 1-based, so objective number n sits at n + TYPE_BREAKDOWN_HEADER. insights and
 * analyticsProcessing are plain properties that notify nothing, so a change shows only after a
 * rebind. updateSelection drives partial rebinds through payloads: a SelectionState for objective
 * rows and an Int for the chart row, which moves the chart highlight without rebuilding its data.
 */
package com.brilario.video.insights

import android.graphics.DashPathEffect
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.brilario.R
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setVisibleIf
import com.brilario.core.extensions.show
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.core.utils.TypefaceProvider
import com.brilario.domain.video.insights.model.AnomalyType
import com.brilario.domain.video.insights.model.VideoInsightsModel
import com.brilario.video.insights.viewholder.BreakdownViewHolder
import com.brilario.video.insights.viewholder.ChartViewHolder
import com.brilario.video.insights.viewholder.ItemClickListener
import com.brilario.video.insights.viewholder.ObjectiveViewHolder
import com.brilario.video.insights.viewholder.SummaryViewHolder
import com.brilario.video.insights.viewholder.TimingInsightViewHolder
import com.brilario.video.workflow.list.Selectable

/**
 * onTimingClick is handed to every objective row's holder, and chartStyle to the chart row's
 * holder.
 */
class InsightsAdapter(
    private val onTimingClick: (Int) -> Unit,
    private val chartStyle: InsightsChartStyle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each value equals the adapter position of its row, except TYPE_OBJECTIVE, which marks the
     * first objective row; the code below also uses these values as position offsets.
     */
    companion object {
        private const val TYPE_DURATION_INSIGHT = 0
        private const val TYPE_ANALYTICS_PROCESSING = 1
        private const val TYPE_CHART = 2
        private const val TYPE_BREAKDOWN_HEADER = 3
        private const val TYPE_OBJECTIVE = 4
    }

    /**
     * The 1-based number of the selected objective, or -1 for none; objective n sits at adapter
     * position n + 3.
     */
    private var selectedPosition: Int = -1
    var insights: VideoInsightsModel? = null
    var analyticsProcessing: Boolean = false

    enum class SelectionState {
        SELECT, UNSELECT;
    }

    /**
     * Posts payload updates only: it deselects the old row, selects the new one and sends the new
     * number to the chart row at position 2. Example: moving from 2 to 5 sends UNSELECT to row 5,
     * SELECT to row 8, and 5 to the chart, which highlights bar index 4.
     */
    fun updateSelection(position: Int) {
        if (selectedPosition != -1) notifyItemChanged(selectedPosition + TYPE_BREAKDOWN_HEADER, SelectionState.UNSELECT)
        if (position == -1) notifyItemChanged(position + TYPE_BREAKDOWN_HEADER, SelectionState.UNSELECT)
        selectedPosition = position
        if (selectedPosition != -1) notifyItemChanged(selectedPosition + TYPE_BREAKDOWN_HEADER, SelectionState.SELECT)
        notifyItemChanged(TYPE_CHART, selectedPosition)
    }

    /**
     * Four fixed rows plus one per objective; with null insights the count is 4.
     */
    override fun getItemCount(): Int {
        val objectivesCount = insights?.objectives?.size ?: 0
        return TYPE_OBJECTIVE + objectivesCount
    }

    /**
     * Positions 0 to 3 are the fixed rows, and every later position is an objective.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_DURATION_INSIGHT
        1 -> TYPE_ANALYTICS_PROCESSING
        2 -> TYPE_CHART
        3 -> TYPE_BREAKDOWN_HEADER
        else -> TYPE_OBJECTIVE
    }

    /**
     * Only the last payload is applied, because RecyclerView may merge several pending payloads
     * for one row into this list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads carry either the selected position for the chart or a selection state for list items
        if (payloads.isEmpty()) {
            // With no payload this falls through to the full two-argument bind below.
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.last() is Int) {
            (holder as ChartViewHolder).chartDecorator.chart?.let { chart ->
                val payloadPosition = payloads.last() as Int
                // -1 means nothing is selected; in MPAndroidChart a negative data set index clears
                // the highlight.
                if (payloadPosition == RecyclerView.NO_POSITION) {
                    chart.highlightValue(0f, -1)
                } else {
                    // Selection number n maps to bar x = n - 1, because the grouping pass leaves
                    // entry i at x = i. If that bar is already highlighted nothing changes.
                    // Otherwise the old highlight is cleared and bar n - 1 of set 0, the timing
                    // set, is highlighted.
                    val highlights = chart.highlighted?.map { it.x.toInt() } ?: emptyList()
                    if (!highlights.contains(payloadPosition - 1)) {
                        chart.highlightValue(0f, -1)
                        chart.highlightValue(payloadPosition - 1f, 0)
                    }
                }
            }
        } else {
            (holder as? Selectable)?.let {
                // Calls the holder's select or deselect with its item view, depending on which
                // state was posted.
                if (payloads.last() == SelectionState.SELECT) {
                    it.select(holder.itemView)
                } else if (payloads.last() == SelectionState.UNSELECT) {
                    it.deselect(holder.itemView)
                }
            }
        }
    }

    /**
     * Picks the layout and holder for each view type; every position from 4 on gets an objective
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_DURATION_INSIGHT -> TimingInsightViewHolder(parent.inflate(R.layout.item_insight_time_camera))
        TYPE_ANALYTICS_PROCESSING -> SummaryViewHolder(parent.inflate(R.layout.insights_analytics_processing))
        TYPE_CHART -> ChartViewHolder(parent.inflate(R.layout.item_insights_chart), chartStyle)
        TYPE_BREAKDOWN_HEADER -> BreakdownViewHolder(parent.inflate(R.layout.item_insights_header))
        else -> ObjectiveViewHolder(parent.inflate(R.layout.item_insight_list), onTimingClick)
    }

    /**
     * Full bind for each row type, keyed on the holder class created in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimingInsightViewHolder -> {
                val duration = insights?.duration
                val averageDuration = insights?.averageDuration
                val anomalyType = insights?.anomalyType
                val camera = insights?.camera

                holder.binding.apply {
                    // Both durations are needed; if either is missing, the whole timing group is
                    // hidden.
                    if (duration != null && averageDuration != null) {
                        val durationValue = holder.formatDuration(duration)
                        val averageDurationValue = holder.formatDuration(averageDuration)
                        val arrowIcon = TimingInsightViewHolder.getArrowIcon(anomalyType)

                        durationText.text = durationValue
                        averageText.text = averageDurationValue
                        // With no icon for the anomaly type, the image keeps whatever it showed
                        // before.
                        if (arrowIcon != null) arrowImage.setImageResource(arrowIcon)

                        timingGroup.show()
                    } else {
                        timingGroup.hide()
                    }

                    // When camera is null, nothing here is reset or hidden, so these views keep
                    // their earlier text.
                    if (camera != null) {
                        val cameraOutTimeValue = holder.formatDuration(camera.cameraOutTime)
                        // Percentages are shown as given, wrapped in parentheses: 12 becomes
                        // (12%).
                        val cameraOutPercentageValue = "(${camera.cameraOutPercentage}%)"
                        val averageCameraOutTimeValue = holder.formatDuration(camera.averageCameraOutTime)
                        val averageCameraOutPercentageValue = "(${camera.averageCameraOutPercentage}%)"
                        val arrowIcon = TimingInsightViewHolder.getArrowIcon(camera.anomalyType)

                        cameraOutTimeText.text = cameraOutTimeValue
                        cameraOutPercentageText.text = cameraOutPercentageValue
                        averageCameraOutTimeText.text = averageCameraOutTimeValue
                        averageCameraOutPercentageText.text = averageCameraOutPercentageValue

                        if (arrowIcon != null) cameraAnomalyImage.setImageResource(arrowIcon)
                    }
                }
            }

            is SummaryViewHolder -> holder.binding.processingGroup.setVisibleIf(analyticsProcessing)

            is ChartViewHolder -> {
                val objectives = insights?.objectives ?: emptyList()
                holder.binding.apply {
                    // The layout's checkView must be a BarChart, or this cast throws.
                    val chart = checkView as BarChart
                    val textViewMinutes = descriptionView
                    // With no objectives only the chart is hidden; descriptionView is shown in the
                    // other branch and never hidden here.
                    if (objectives.isEmpty()) {
                        chart.hide()
                    } else {
                        chart.show()
                        textViewMinutes.show()
                        val chartDecorator = holder.chartDecorator
                        // The payload branch of the three-argument onBindViewHolder reaches the
                        // chart only through this field, so highlights work only after a full bind
                        // with objectives.
                        chartDecorator.chart = chart
                        chart.apply {
                            show()
                            description.isEnabled = false
                            axisRight.isEnabled = false
                            isDoubleTapToZoomEnabled = false
                            isHighlightPerDragEnabled = false
                            // Touch highlighting is off, so the highlight changes only through the
                            // Int payload sent by updateSelection.
                            isHighlightPerTapEnabled = false

                            // styling remaining components
                            legend.apply {
                                // Legend colours match the bar colours chosen per anomaly type
                                // below; the last entry is a dashed line standing for the average
                                // bars.
                                setCustom(listOf(
                                    LegendEntry(
                                        context.getString(R.string.chart_legend_above),
                                        Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, chartDecorator.orangeColor
                                    ),
                                    LegendEntry(
                                        context.getString(R.string.chart_legend_within),
                                        Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, chartDecorator.primaryColor
                                    ),
                                    LegendEntry(
                                        context.getString(R.string.chart_legend_below),
                                        Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, chartDecorator.greenColor
                                    ),
                                    LegendEntry(
                                        context.getString(R.string.my_average),
                                        Legend.LegendForm.LINE, Float.NaN, Float.NaN, DashPathEffect(floatArrayOf(8F, 4F), 0F), chartDecorator.subTextColor
                                    )
                                ).toTypedArray())
                                isWordWrapEnabled = true
                                textSize = 12f
                                textColor = chartDecorator.bodyTextColor
                                formSize = 1f
                                xEntrySpace = 40f
                                formToTextSpace = 12f
                                typeface = chartDecorator.typeface.resolveTypeface(TypefaceProvider.FontStyle.BOLD)
                                yEntrySpace = 15f
                            }

                            extraBottomOffset = 50F

                            renderer = BarChartHighlightRenderer(this, animator, viewPortHandler)

                            xAxis.apply {
                                yOffset = 20f
                                // Granularity 1 gives at most one label per whole x value, and
                                // there is one objective per x.
                                granularity = 1f
                                this.position = XAxis.XAxisPosition.BOTTOM

                                // X labels read 1-based objective numbers; see the formatter in
                                // InsightsChartStyle.
                                valueFormatter = chartDecorator.valueFormatter
                                setDrawGridLines(false)
                                textSize = 14f
                                textColor = chartDecorator.subTextColor
                                typeface = chartDecorator.typeface.resolveTypeface(TypefaceProvider.FontStyle.REGULAR)
                            }

                            axisLeft.apply {
                                xOffset = 20f
                                typeface = chartDecorator.typeface.resolveTypeface(TypefaceProvider.FontStyle.REGULAR)
                                // Bars always rise from zero, whatever the smallest duration.
                                axisMinimum = 0f

                                valueFormatter = chartDecorator.valueFormatter
                                textSize = 14f
                                textColor = chartDecorator.subTextColor

                                setDrawAxisLine(false)
                                spaceTop = 5f
                            }
                        }

                        // Entry i starts at x = i; the grouping pass below recomputes x and, with
                        // these widths, lands on the same values.
                        val timingSet = BarDataSet(objectives.mapIndexed { index, model ->
                            val value = model.duration.toFloat()
                            BarEntry(index.toFloat(), value)
                        }, chart.context.getString(R.string.timings)).apply {
                            // One colour per entry, in entry order: primary for normal, green for
                            // low and orange for any other anomaly type.
                            colors = objectives.map { model ->
                                when (model.isAnomaly) {
                                    AnomalyType.NOT_ANOMALY -> chartDecorator.primaryColor
                                    AnomalyType.ANOMALY_LOW -> chartDecorator.greenColor
                                    else -> chartDecorator.orangeColor
                                }
                            }
                            highLightColor = chartDecorator.mediumGreyColor
                            setDrawValues(false)
                        }

                        // Average durations form a second set, drawn transparent at the same x as
                        // the timing bars. Highlighting is disabled for this set, so set 0 is the
                        // only one a highlight can land on.
                        val averageTimingSet = BarDataSet(objectives.mapIndexed { index, model ->
                            val value = model.averageDuration.toFloat()
                            BarEntry(index.toFloat(), value)
                        }, chart.context.getString(R.string.average_timings)).apply {
                            color = chartDecorator.transparentColor
                            setDrawValues(false)
                            barBorderWidth = -3f
                            barBorderColor = chartDecorator.labelTextColor
                            isHighlightEnabled = false
                        }

                        // The grouping arithmetic below is built around this 0.3 bar width.
                        val formattedGroupData = BarData(timingSet, averageTimingSet).apply {
                            barWidth = 0.3f
                        }

                        chart.data = formattedGroupData

                        with(chart) {
                            // Data was assigned on the line above with two sets, so neither of
                            // these checks throws here.
                            if (barData == null) {
                                throw RuntimeException("You need to set data for the chart before grouping bars.")
                            } else {
                                val data = barData
                                val datasets: List<IBarDataSet> = data.dataSets
                                if (datasets.size <= 1) {
                                    throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
                                }
                                val startAtXValue = -0.5F
                                // max is the longest set's entry count; both sets here hold one
                                // entry per objective.
                                val max = datasets.maxByOrNull { dataSet -> dataSet.entryCount }?.entryCount ?: 0
                                val barWidth = data.barWidth / 2f // assuming all dataSets have same barWidth
                                // With bar width 0.3 and two sets, barSpace = 2 * (-0.3 + 0.3) + 1
                                // = 1, the width of one group.
                                val barSpace = datasets.size.toFloat() * (-0.3f + data.barWidth) + 1f

                                // Group i starts at xValue = i - 0.5. Adding 0.5 gives i, and each
                                // set adds -0.15 + 0.15 = 0 before and after placing its entry, so
                                // both entries get x = i. Adding 0.5 again ends at i + 0.5, and
                                // margin = 1 - 1 = 0. Example: for i = 2 xValue runs 1.5, then 2,
                                // then 2.5.
                                var xValue = startAtXValue
                                (0 until max).forEach { i ->
                                    val groupStart = xValue
                                    xValue += 0.5F
                                    datasets.forEach { dataSet ->
                                        xValue += -0.15F + barWidth
                                        // A shorter set has no entry at i and is skipped, but its
                                        // slot still advances xValue.
                                        if (i < dataSet.entryCount) {
                                            (dataSet.getEntryForIndex(i) as BarEntry?)?.x = xValue
                                        }
                                        xValue += barWidth + -0.15F
                                    }
                                    xValue += 0.5F
                                    val margin = barSpace - (xValue - groupStart)
                                    // This is margin != 0 for ordinary values; it pads or shrinks
                                    // the group so that each one spans exactly barSpace.
                                    if (margin > 0 || margin < 0) {
                                        xValue += margin
                                    }
                                }
                                // Recomputes the data's bounds after the x values moved, then
                                // refreshes the chart and redraws it.
                                data.notifyDataChanged()
                            }
                            notifyDataSetChanged()
                            invalidate()
                        }
                    }
                }
            }

            is BreakdownViewHolder -> {
                val objectives = insights?.objectives ?: emptyList()
                // The header shows only when there are objectives to break down.
                holder.binding.rootLayout.setVisibleIf(objectives.isNotEmpty())
            }

            else -> {
                val context = holder.itemView.context
                // Objective rows start at position 4, so position 4 reads index 0.
                insights?.objectives?.get(position - TYPE_OBJECTIVE)?.let { objectives ->
                    val icon = when (objectives.isAnomaly) {
                        // Normal objectives get no arrow, low ones a down arrow, and any other
                        // anomaly type an up arrow.
                        AnomalyType.NOT_ANOMALY -> null
                        AnomalyType.ANOMALY_LOW -> context.getDrawableCompat(R.drawable.ic_arrow_downward)
                        else -> context.getDrawableCompat(R.drawable.ic_arrow_upward)
                    }

                    val objectiveHolder = holder as ObjectiveViewHolder
                    // number is 1-based: position 4 gives 1.
                    val number = position + 1 - TYPE_OBJECTIVE
                    val description = objectives.tag?.content.orEmpty()
                    val timing = TimeFormatUtils.formatDuration(objectives.duration)
                    val averageTiming = TimeFormatUtils.formatDuration(objectives.averageDuration)
                    // This equals selectedPosition == number, so a full rebind keeps the row's
                    // selected state in step with updateSelection.
                    val selected = selectedPosition + TYPE_OBJECTIVE - 1 == position

                    objectiveHolder.binding.apply {
                        rootLayout.isSelected = selected
                        dateText.text = "$number. "
                        subtitleText.text = description
                        countText.text = timing
                        (divider as ImageView).setImageDrawable(icon)
                        titleText.text = averageTiming
                        // The listener gets the same 1-based number, and a new listener is
                        // attached on every bind.
                        rootLayout.setOnClickListener(ItemClickListener(objectiveHolder, number))
                    }
                }
            }
        }
    }
}
