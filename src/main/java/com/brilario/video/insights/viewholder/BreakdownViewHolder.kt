/*
 * Holds a breakdown card row for a RecyclerView. On construction it looks up each required child
 * view by id and builds a NoteCardBinding from them. If a view is absent, it throws a
 * NullPointerException that names the missing resource.
 */
package com.brilario.video.insights.viewholder

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.video.databinding.NoteCardBinding

class BreakdownViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * This runs in the initializer, so a layout without these ids fails when the holder is created
     * rather than when data is bound.
     */
    val binding = bindViews(view)

    // Looks up the item's views, throwing if a required one is missing.
    private fun bindViews(view: View): NoteCardBinding {
        val breakdown = ViewBindings.findChildViewById(view, R.id.breakdown) as TextView?
            ?: throw missingView(view, R.id.breakdown)
        // The two guidelines are only checked for presence and are not passed to the binding.
        ViewBindings.findChildViewById(view, R.id.guideline1) as Guideline?
            ?: throw missingView(view, R.id.guideline1)
        ViewBindings.findChildViewById(view, R.id.guideline2) as Guideline?
            ?: throw missingView(view, R.id.guideline2)
        val average = ViewBindings.findChildViewById(view, R.id.insights_average) as TextView?
            ?: throw missingView(view, R.id.insights_average)
        // The cast throws ClassCastException if the item root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val phase = ViewBindings.findChildViewById(view, R.id.insights_phase) as TextView?
            ?: throw missingView(view, R.id.insights_phase)
        val time = ViewBindings.findChildViewById(view, R.id.insights_time) as TextView?
            ?: throw missingView(view, R.id.insights_time)
        // The layout fills both the first and the fourth slots, and the breakdown text takes the
        // second. Arguments must follow the NoteCardBinding constructor order.
        return NoteCardBinding(layout, breakdown, average, layout, phase, time)
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
