/*
 * Orders procedure headers by name, ignoring case. Both names are lowercased with the device
 * default locale before compareValues, so names differing only in case compare equal.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel
import java.util.Locale

class CaseInsensitiveNameComparator : Comparator<ProcedureHeaderModel> {
    override fun compare(procedureHeader1: ProcedureHeaderModel, procedureHeader2: ProcedureHeaderModel): Int {
        val ph1LowerCaseName = procedureHeader1.name.lowercase(Locale.getDefault())
        val ph2LowerCaseName = procedureHeader2.name.lowercase(Locale.getDefault())
        return compareValues(ph1LowerCaseName, ph2LowerCaseName)
    }
}
