/*
 * Predicate that passes every header when stepNames is empty. Otherwise a header passes when any
 * of its subSpecialties has a uuid listed in stepNames.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class StepNamesFilter(private val stepNames: List<String>) : (ProcedureHeaderModel) -> Boolean {
    override fun invoke(procedure: ProcedureHeaderModel): Boolean = stepNames.isEmpty() || procedure.subSpecialties.any { stepNames.contains(it.uuid) }
}
