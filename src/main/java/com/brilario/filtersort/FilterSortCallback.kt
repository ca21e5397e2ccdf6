/*
 * Receives applied options with the controller's dismiss flag, and reports whether a filter is
 * active.
 */
package com.brilario.filtersort

interface FilterSortCallback {
    fun onOptionsApplied(options: FilterSortOptions, refresh: Boolean)
    fun isFilterActive(): Boolean
}
