/*
 * Binds a row's views once, at construction, through the generated AnalyticsProcessingBinding and
 * keeps that binding for reuse.
 */
package com.brilario.video.insights.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.profile.databinding.AnalyticsProcessingBinding

class SummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = AnalyticsProcessingBinding.bind(view)
}
