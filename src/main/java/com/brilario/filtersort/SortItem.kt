/*
 * An option whose key is stored as the sort choice and mapped to a SortOption.
 */
package com.brilario.filtersort

class SortItem(val value: String) : FilterOption(value) {

    override fun getKey(): String {
        return this.value
    }

}
