package com.brilario.library.procedures

import com.brilario.core.Mapper
import com.brilario.domain.model.library.ProcedureHeaderModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel

class RecyclerViewModelMapper : Mapper {

    override fun map(input: Any?): IRecyclerViewModel {
        // Input must be a ProcedureHeaderModel. Any other value, including null, throws here
        // instead of mapping.
        return (input as ProcedureHeaderModel).let {
            ProcedureViewModel(
                    it.uuid,
                    it.icon.uuid,
                    it.icon.url,
                    it.name,
                    it.phaseUuids,
                    it.deepLink
            )
        }
    }

}
