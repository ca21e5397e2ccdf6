/*
 * Builds a ProcedureListBinding from the scenario dialog's root view by finding its close icon,
 * list and title by ID. It serves both as the fragment's view-binding factory and for a direct
 * lookup when the view is destroyed.
 */
package com.brilario.procedure.overview.scenarios

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.procedure.databinding.ProcedureListBinding

object ScenarioDialogBinder : Function1<View, ProcedureListBinding> {
    override fun invoke(rootView: View) = rootView.run {
        // Each missing view throws at once and names the missing resource ID.
        val closeIcon = ViewBindings.findChildViewById(rootView, R.id.scenario_dialog_close) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + resources.getResourceName(R.id.scenario_dialog_close))
        val recycler = ViewBindings.findChildViewById(rootView, R.id.scenario_dialog_recycler) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + resources.getResourceName(R.id.scenario_dialog_recycler))
        val title = ViewBindings.findChildViewById(rootView, R.id.scenario_dialog_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + resources.getResourceName(R.id.scenario_dialog_title))
        // Throws ClassCastException if the root is not a ConstraintLayout.
        rootView as ConstraintLayout
        ProcedureListBinding(closeIcon, recycler, title)
    }
}
