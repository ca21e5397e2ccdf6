/*
 * Orders headers by the name of their first subSpecialty. Headers with no subSpecialties give
 * null, which compareValues sorts first.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class FirstStepNameComparator : Comparator<ProcedureHeaderModel> {
    override fun compare(a: ProcedureHeaderModel, b: ProcedureHeaderModel): Int = compareValues(a.subSpecialties.firstOrNull()?.name, b.subSpecialties.firstOrNull()?.name)
}
