/*
 * Bundles the search text, list specialty and filter options for one mapping.
 */
package com.brilario.filtersort

data class ProcedureListQuery(
    val searchTerm: String,
    val specialtyUuidSelectedFromList: String,
    val filterSortOptions: FilterSortOptions
) {
    /**
     * Defaults to an empty search, all_specialty_uuid and default options.
     */
    constructor() : this(
        searchTerm = "",
        specialtyUuidSelectedFromList = "all_specialty_uuid",
        filterSortOptions = FilterSortOptions()
    )
}
