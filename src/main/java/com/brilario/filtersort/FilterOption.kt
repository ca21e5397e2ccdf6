/*
 * Holds the string key that identifies one filter or sort choice.
 */
package com.brilario.filtersort

open class FilterOption(private val key: String) {

    open fun getKey(): String {
        return key
    }
}
