/*
 * Routes a phase row click to the overview by kind: 0 calls showMessage with a true flag, 2 passes
 * the phase and procedure ids to onScenarioClick, and any other kind opens the link for that phase
 * and procedure. Kind 2 acts only when the overview also implements ScenarioClickListener.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import android.view.View
import com.brilario.procedure.overview.ProcedureOverviewView

class PhaseClickListener(private val listener: ProcedureOverviewView, private val holder: PhaseViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind){
            0 -> {
                listener.showMessage(holder.phaseViewModel.phaseId, holder.phaseViewModel.phaseName, true)
            }
            // The row's download icon asks to download the phase.
            2 -> (listener as? com.brilario.procedure.overview.scenarios.ScenarioClickListener)?.onScenarioClick(holder.phaseViewModel.phaseId, holder.phaseViewModel.procedureId)
            else -> {
                listener.openLink(holder.phaseViewModel.phaseId, holder.phaseViewModel.procedureId)
            }
        }
    }
}
