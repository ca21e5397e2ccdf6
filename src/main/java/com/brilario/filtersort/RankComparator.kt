/*
 * Orders headers by viewCount, descending. Swapping the arguments to compareValues puts a header
 * with 120 views ahead of one with 40.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class RankComparator : Comparator<ProcedureHeaderModel> {
    override fun compare(procedureHeader1: ProcedureHeaderModel, procedureHeader2: ProcedureHeaderModel): Int {
        val ph2ViewCount = procedureHeader2.viewCount
        return compareValues(ph2ViewCount, procedureHeader1.viewCount)
    }
}
