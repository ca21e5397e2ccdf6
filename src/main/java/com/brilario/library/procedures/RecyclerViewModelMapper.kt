/*
 * Turns a procedure header model into the list row model used by the procedure adapter.
 */
package com.brilario.library.procedures

import com.brilario.core.Mapper
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.domain.model.library.ProcedureHeaderModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel

class RecyclerViewModelMapper : Mapper<ProcedureHeaderModel?, IRecyclerViewModel> {

    override fun map(input: ProcedureHeaderModel?): IRecyclerViewModel {
        // The parameter type allows null, but the cast throws on null input.
        return (input as ProcedureHeaderModel).let {
            // Fields the header does not supply get fixed defaults: empty strings, zeros, false
            // and the PROCEDURE item type.
            ProcedureViewModel(
                    it.uuid,
                    it.icon.uuid,
                    it.icon.url,
                    "",
                    it.name,
                    it.phaseUuids,
                    it.deepLink,
                    LibraryItemType.PROCEDURE, "", "", 0, false, 0
            )
        }
    }

}
