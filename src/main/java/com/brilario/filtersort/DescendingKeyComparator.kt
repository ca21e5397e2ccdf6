/*
 * Orders procedure headers by datePublished, largest first. The arguments to compareValues are
 * swapped, which reverses the natural order.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class DescendingKeyComparator : Comparator<ProcedureHeaderModel> {
    override fun compare(procedureHeader1: ProcedureHeaderModel, procedureHeader2: ProcedureHeaderModel): Int {
        val ph2DatePublished = procedureHeader2.datePublished
        return compareValues(ph2DatePublished, procedureHeader1.datePublished)
    }

}
