/*
 * Mapper returning a copy of each header with isBookmarked set to whether its uuid is in ids. Any
 * earlier flag value is overwritten.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class SelectionMarker(private val ids: Set<String>) : (ProcedureHeaderModel) -> ProcedureHeaderModel {
    override fun invoke(procedureHeader: ProcedureHeaderModel): ProcedureHeaderModel =
        procedureHeader.copy(isBookmarked = ids.contains(procedureHeader.uuid))
}
