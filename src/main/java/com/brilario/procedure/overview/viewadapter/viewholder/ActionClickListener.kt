/*
 * Routes a click to the overview for the holder's bound phase: kind 0 calls showMessage with a
 * false flag, and every other kind calls showTitle with the phase id.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import android.view.View
import com.brilario.procedure.overview.ProcedureOverviewView

class ActionClickListener(private val listener: ProcedureOverviewView, private val holder: PhaseViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
         when (kind) {
             0 -> {
                 listener.showMessage(holder.phaseViewModel.phaseId, holder.phaseViewModel.phaseName, false)
             }
             else -> {
                 listener.showTitle(holder.phaseViewModel.phaseId)
             }
         }
    }
}
