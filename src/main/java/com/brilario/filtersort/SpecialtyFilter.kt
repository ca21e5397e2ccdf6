/*
 * Predicate that passes every header when specialtyId is empty or starts with
 * "all_specialty_uuid". Otherwise a header passes only if its specialtyUuids contain specialtyId
 * exactly.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class SpecialtyFilter(private val specialtyId: String) : (ProcedureHeaderModel) -> Boolean {
    override fun invoke(procedureHeader: ProcedureHeaderModel): Boolean {
        return specialtyId.isEmpty() || specialtyId.startsWith("all_specialty_uuid") || procedureHeader.specialtyUuids.contains(specialtyId)
    }
}
