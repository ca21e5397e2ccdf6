/*
 * Holds a timing-insight row. Construction looks up every child view the layout needs and throws a
 * NullPointerException naming the first missing id. Ten of those views are kept in a
 * TimingInsightBinding. formatDuration turns a duration into a lowercased minutes-or-seconds
 * string taken from app resources. getArrowIcon maps an anomaly type to an arrow drawable id, or
 * to null.
 */
package com.brilario.video.insights.viewholder

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.domain.video.insights.model.AnomalyType
import com.brilario.video.databinding.TimingInsightBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimingInsightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * This is created during construction, so a missing view fails as soon as the holder is made.
     */
    val binding: TimingInsightBinding = bindViews(view)

    // Looks up the item's views, throwing if a required one is missing.
    private fun bindViews(view: View): TimingInsightBinding {
        // Lookups run in this order, so the exception names the first absent id. Views that are
        // only checked here, such as backgrounds, labels, the camera-out group and guidelines, are
        // not kept.
        val cameraOutAveragePercent = ViewBindings.findChildViewById(view, R.id.camera_out_average_percent) as TextView?
            ?: throw missingView(view, R.id.camera_out_average_percent)
        val cameraOutAverageTime = ViewBindings.findChildViewById(view, R.id.camera_out_average_time) as TextView?
            ?: throw missingView(view, R.id.camera_out_average_time)
        ViewBindings.findChildViewById(view, R.id.camera_out_background) as View?
            ?: throw missingView(view, R.id.camera_out_background)
        ViewBindings.findChildViewById(view, R.id.camera_out_group) as Group?
            ?: throw missingView(view, R.id.camera_out_group)
        ViewBindings.findChildViewById(view, R.id.camera_out_label) as TextView?
            ?: throw missingView(view, R.id.camera_out_label)
        val cameraOutPercent = ViewBindings.findChildViewById(view, R.id.camera_out_percent) as TextView?
            ?: throw missingView(view, R.id.camera_out_percent)
        val cameraOutTime = ViewBindings.findChildViewById(view, R.id.camera_out_time) as TextView?
            ?: throw missingView(view, R.id.camera_out_time)
        val cameraOutTimeIcon = ViewBindings.findChildViewById(view, R.id.camera_out_time_icon) as ImageView?
            ?: throw missingView(view, R.id.camera_out_time_icon)
        ViewBindings.findChildViewById(view, R.id.text_view_average) as TextView?
            ?: throw missingView(view, R.id.text_view_average)
        ViewBindings.findChildViewById(view, R.id.text_view_this_case) as TextView?
            ?: throw missingView(view, R.id.text_view_this_case)
        val timeAverageValue = ViewBindings.findChildViewById(view, R.id.time_average_value) as TextView?
            ?: throw missingView(view, R.id.time_average_value)
        ViewBindings.findChildViewById(view, R.id.timing_background) as View?
            ?: throw missingView(view, R.id.timing_background)
        val timingGroup = ViewBindings.findChildViewById(view, R.id.timing_group) as Group?
            ?: throw missingView(view, R.id.timing_group)
        val timingIcon = ViewBindings.findChildViewById(view, R.id.timing_icon) as ImageView?
            ?: throw missingView(view, R.id.timing_icon)
        ViewBindings.findChildViewById(view, R.id.timing_label) as TextView?
            ?: throw missingView(view, R.id.timing_label)
        val timingValue = ViewBindings.findChildViewById(view, R.id.timing_value) as TextView?
            ?: throw missingView(view, R.id.timing_value)
        ViewBindings.findChildViewById(view, R.id.vertical_guideline_1) as Guideline?
            ?: throw missingView(view, R.id.vertical_guideline_1)
        ViewBindings.findChildViewById(view, R.id.vertical_guideline_2) as Guideline?
            ?: throw missingView(view, R.id.vertical_guideline_2)
        // The root must be a ConstraintLayout. The other arguments must follow the
        // TimingInsightBinding constructor order.
        return TimingInsightBinding(
            view as ConstraintLayout,
            cameraOutAveragePercent,
            cameraOutAverageTime,
            cameraOutPercent,
            cameraOutTime,
            cameraOutTimeIcon,
            timeAverageValue,
            timingGroup,
            timingIcon,
            timingValue
        )
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The argument is converted as milliseconds. For example, 90000 truncates to 1 minute and uses
     * the minute format, while 45000 gives 0 minutes and falls through to the seconds branch with
     * 45.
     */
    fun formatDuration(seconds: Long): String {
        val binding = binding
        val minutes = TimeUnit.MILLISECONDS.toMinutes(seconds)
        // A minute or more shows whole minutes only and drops the leftover seconds. Below a minute
        // shows whole seconds, so any value under 1000 shows 0.
        return if (minutes > 0) {
            val format = binding.root.context.getString(R.string.common_min_format, minutes)
            // Lowercasing uses the device default locale, so output can differ by locale, as with
            // the Turkish dotted i.
            format.lowercase(Locale.getDefault())
        } else {
            val duration = TimeUnit.MILLISECONDS.toSeconds(seconds)
            val format = binding.root.context.getString(R.string.common_sec_format, duration)
            format.lowercase(Locale.getDefault())
        }
    }

    companion object {
        /**
         * Returns a drawable resource id for high or low anomalies. A null type or any other value
         * gives null, so callers must handle the case where there is no icon.
         */
        fun getArrowIcon(type: AnomalyType?) =
            when (type) {
                AnomalyType.ANOMALY_HIGH -> R.drawable.ic_arrow_upward
                AnomalyType.ANOMALY_LOW -> R.drawable.ic_arrow_downward
                else -> null
            }
    }
}
