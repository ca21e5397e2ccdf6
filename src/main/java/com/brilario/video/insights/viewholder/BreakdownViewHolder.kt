package com.brilario.video.insights.viewholder

import android.view.View
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.video.databinding.NoteCardBinding

class BreakdownViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = bindViews(view)

    // Looks up the item's views, throwing if a required one is missing.
    private fun bindViews(view: View): NoteCardBinding {
        val breakdown = l0.p(R.id.breakdown, view) as TextView?
            ?: throw missingView(view, R.id.breakdown)
        // These guidelines are only checked for presence, not kept. A layout without them still
        // fails to bind.
        l0.p(R.id.guideline1, view) as Guideline?
            ?: throw missingView(view, R.id.guideline1)
        l0.p(R.id.guideline2, view) as Guideline?
            ?: throw missingView(view, R.id.guideline2)
        val average = l0.p(R.id.insights_average, view) as TextView?
            ?: throw missingView(view, R.id.insights_average)
        // The root must be a ConstraintLayout. The same view fills both layout arguments below.
        val layout = view as ConstraintLayout
        val phase = l0.p(R.id.insights_phase, view) as TextView?
            ?: throw missingView(view, R.id.insights_phase)
        val time = l0.p(R.id.insights_time, view) as TextView?
            ?: throw missingView(view, R.id.insights_time)
        // The argument order must match the binding's constructor, or the text views end up
        // swapped.
        return NoteCardBinding(layout, breakdown, average, layout, phase, time)
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
