/*
 * Sort orders, keyed by the strings stored as the current sort selection.
 */
package com.brilario.filtersort

enum class SortOption(val typeString: String) {
    TITLE("sort_title"),
    MOST_RECENT("sort_recent"),
    MOST_POPULAR("sort_popular"),
    SUB_SPECIALTIES("sort_subspecialties");

    companion object {
        /**
         * For example, sort_recent gives MOST_RECENT; a value matching no typeString gives TITLE.
         */
        fun fromApiValue(apiValue: String): SortOption {
            return values().find { it.typeString == apiValue } ?: TITLE
        }
    }
}
