/*
 * Holds one scenario phase row. Construction resolves all five child views into a binding or fails
 * at once with the name of the missing view. The phase the row shows is kept in a separate mutable
 * field.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.procedure.databinding.ScenarioPhaseItemBinding
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel

class ScenarioViewHolder(
  view: View,
) : RecyclerView.ViewHolder(view) {
  /**
   * Starts null and is never set by this class.
   */
  var scenarioPhase: ScenarioPhaseViewModel? = null
  val binding: ScenarioPhaseItemBinding

  // Looks up every child view and throws naming the first missing ID
  private fun bindViews(view: View): ScenarioPhaseItemBinding {
    // Each lookup records its ID first, so a null result leaves id naming the missing view for the
    // message below.
    var id = R.id.procedure_overview_scenario_list_number
    val number = ViewBindings.findChildViewById(view, id) as TextView?
    if (number != null) {
      id = R.id.procedure_overview_scenario_list_play
      val play = ViewBindings.findChildViewById(view, id) as ImageView?
      if (play != null) {
        id = R.id.procedure_overview_scenario_list_thumbnail
        val thumbnail = ViewBindings.findChildViewById(view, id) as ImageButton?
        if (thumbnail != null) {
          id = R.id.procedure_overview_scenario_list_title
          val title = ViewBindings.findChildViewById(view, id) as TextView?
          if (title != null) {
            id = R.id.procedure_overview_scenario_view_button
            val viewButton = ViewBindings.findChildViewById(view, id) as TextView?
            if (viewButton != null) {
              // The cast fails with a ClassCastException if the row root is not a
              // ConstraintLayout.
              return ScenarioPhaseItemBinding(view as ConstraintLayout, number, play, thumbnail, title, viewButton)
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  init {
    // Binding happens once per holder, and a recycled holder keeps these same views.
    binding = bindViews(view)
  }

  companion object {
    const val UNSET_ID = 0
  }
}
