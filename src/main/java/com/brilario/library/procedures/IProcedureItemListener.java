/*
 * Callbacks from a procedure row: one for selecting the row and one for its play action.
 */
package com.brilario.library.procedures;

import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;

public interface IProcedureItemListener {
    void onProcedureSelected(ProcedureViewModel procedure);

    void onProcedurePlayClicked(ProcedureViewModel procedure);
}
