/*
 * An option whose key selects the FilterType with the same typeString.
 */
package com.brilario.filtersort

class FilterTypeItem(val value: String) : FilterOption(value) {

    override fun getKey(): String {
        return this.value
    }

}
