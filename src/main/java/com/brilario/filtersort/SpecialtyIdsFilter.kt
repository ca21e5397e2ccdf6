/*
 * Predicate that passes every header when the list is empty or has an exact "all_specialty_uuid"
 * entry. Otherwise a header needs at least one specialty uuid in the list.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class SpecialtyIdsFilter(private val specialtyIds: List<String>) : (ProcedureHeaderModel) -> Boolean {
    override fun invoke(procedure: ProcedureHeaderModel): Boolean = specialtyIds.isEmpty() || specialtyIds.contains("all_specialty_uuid") || procedure.specialtyUuids.any { specialtyIds.contains(it) }
}
