/*
 * Lists the content types that can be filtered by. typeString matches a FilterTypeItem key, and
 * comparisonType is the api value of the matching library item type.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.LibraryItemType

enum class FilterType(val typeString: String, val comparisonType: String) {
    /**
     * ALL carries no comparison value.
     */
    ALL("filter_type_all", ""),
    SIMULATION("filter_type_simulation", LibraryItemType.PROCEDURE.apiValue),
    CURRICULUM("filter_type_curriculum", LibraryItemType.CURRICULUM.apiValue),
    VBS("filter_type_vbs", LibraryItemType.VBS.apiValue),
    VIDEO("filter_type_video", LibraryItemType.VIDEO.apiValue);


    companion object {

    }
}
