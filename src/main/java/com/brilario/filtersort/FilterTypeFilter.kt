/*
 * Predicate that passes every header when the filter is ALL. Otherwise only headers whose item
 * type apiValue equals filter.comparisonType pass.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class FilterTypeFilter(private val filter: FilterType) : (ProcedureHeaderModel) -> Boolean {
    override fun invoke(procedureHeader: ProcedureHeaderModel) = FilterType.ALL == filter || procedureHeader.itemType.apiValue == filter.comparisonType
}
