package com.brilario.library.procedures

import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel

/**
 * Called when the user selects a procedure.
 */
interface ProcedureSelectionListener {
    /**
     * Receives the view model of the procedure the user chose.
     */
    fun onItemSelected(procedure: ProcedureViewModel): Unit
}
