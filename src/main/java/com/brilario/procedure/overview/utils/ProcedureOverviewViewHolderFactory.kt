/*
 * Turns a RecyclerView view type into an inflated row plus its holder, for use wherever a
 * ViewHolderFactory is expected. The view type must be one of three layout resource IDs, and that
 * ID also picks the holder class. The overview row also has its overview button set to all caps
 * before its holder is built.
 */
package com.brilario.procedure.overview.utils

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brilario.R
import com.brilario.procedure.overview.viewadapter.viewholder.PhaseViewHolder
import com.brilario.procedure.overview.viewadapter.viewholder.ProcedureOverviewViewHolder
import com.brilario.procedure.overview.viewadapter.viewholder.ScenarioHeaderViewHolder
import com.brilario.ui.recyclerview.adapter.utils.ViewHolderFactory

class ProcedureOverviewViewHolderFactory : ViewHolderFactory {

    /**
     * Passed to every ProcedureOverviewViewHolder this factory creates, and it is fixed at false.
     */
    private val isScenarioMode = false

    @Throws(IllegalStateException::class)
    override fun  createRecyclerViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Because this matches on layout IDs, the adapter's item view types must return those same
        // IDs.
        return when (viewType) {
            R.layout.procedure_overview_scenario_header_view -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                val view = LayoutInflater.from(context).inflate(R.layout.procedure_overview_scenario_header_view, parent, false)
                ScenarioHeaderViewHolder(view)
            }
            R.layout.procedure_overview_view -> {
                val view = LayoutInflater.from(context).inflate(R.layout.procedure_overview_view, parent, false)
                (view.findViewById<View>(R.id.procedure_overview_overview_button) as TextView).setAllCaps(true)
                ProcedureOverviewViewHolder(view, isScenarioMode)
            }
            R.layout.phase_view -> {
                val view = LayoutInflater.from(context).inflate(R.layout.phase_view, parent, false)
                PhaseViewHolder(view)
            }
            else -> {
                // Any other value fails fast, and the message names the offending view type.
                throw IllegalStateException("viewType $viewType not found!")
            }
        }
    }
}
