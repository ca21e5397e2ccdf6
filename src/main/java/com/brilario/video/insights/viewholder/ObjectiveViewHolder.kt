/*
 * Holds a selectable objective card. On construction it looks up the arrow, average, objective,
 * phase and time views and wraps them in a NoteCardBinding. It throws a NullPointerException
 * naming the first id that is missing. Selection shows only through the view's selected flag.
 * Clicks reach the onClicked callback, which ItemClickListener invokes with a row position.
 */
package com.brilario.video.insights.viewholder

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.video.databinding.NoteCardBinding
import com.brilario.video.workflow.list.Selectable

/**
 * onClicked receives an Int position, not a view.
 */
class ObjectiveViewHolder(view: View, val onClicked: (Int) -> Unit) : RecyclerView.ViewHolder(view), Selectable {
    val binding = bindViews(view)

    /**
     * This acts on the view that is passed in, which need not be itemView. Clearing isSelected
     * lets any state-list drawables or colors on it switch back.
     */
    override fun deselect(view: View) {
        view.isSelected = false
    }

    /**
     * Setting isSelected drives selected-state styling on the given view.
     */
    override fun select(view: View) {
        view.isSelected = true
    }

    // Looks up the item's views, throwing if a required one is missing.
    private fun bindViews(view: View): NoteCardBinding {
        // The guidelines are checked for presence only and are not kept in the binding.
        ViewBindings.findChildViewById(view, R.id.guideline1) as Guideline?
            ?: throw missingView(view, R.id.guideline1)
        ViewBindings.findChildViewById(view, R.id.guideline2) as Guideline?
            ?: throw missingView(view, R.id.guideline2)
        val arrow = ViewBindings.findChildViewById(view, R.id.insights_arrow) as ImageView?
            ?: throw missingView(view, R.id.insights_arrow)
        val average = ViewBindings.findChildViewById(view, R.id.insights_average) as TextView?
            ?: throw missingView(view, R.id.insights_average)
        val objective = ViewBindings.findChildViewById(view, R.id.insights_objective) as TextView?
            ?: throw missingView(view, R.id.insights_objective)
        val phase = ViewBindings.findChildViewById(view, R.id.insights_phase) as TextView?
            ?: throw missingView(view, R.id.insights_phase)
        val time = ViewBindings.findChildViewById(view, R.id.insights_time) as TextView?
            ?: throw missingView(view, R.id.insights_time)
        // The cast throws ClassCastException if the item root is not a CardView.
        return NoteCardBinding(view as CardView, arrow, average, objective, phase, time)
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
