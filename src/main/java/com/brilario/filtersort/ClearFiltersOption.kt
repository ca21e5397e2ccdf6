/*
 * An option the controller treats as resetting every filter, and whose key is left out of
 * analytics.
 */
package com.brilario.filtersort

class ClearFiltersOption : FilterOption("clear_filters") {

    val value = "clear_filters"

    override fun getKey(): String {
        return value
    }

}
