/*
 * Expands a header into one copy per matching subSpecialty, and each copy holds only that
 * subSpecialty. Matching compares subSpecialty uuids. An empty stepNames keeps all subSpecialties,
 * and a header with no match gives an empty list.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class StepFilter(private val stepNames: List<String>) : (ProcedureHeaderModel) -> List<ProcedureHeaderModel> {
    override fun invoke(procedure: ProcedureHeaderModel): List<ProcedureHeaderModel> = procedure.subSpecialties.filter { stepNames.contains(it.uuid) || stepNames.isEmpty() }.map { procedure.copy(subSpecialties = listOf(it)) }.toList()
}
