/*
 * Holds a procedure's header fields as an immutable value, with a default for every field so one
 * can be built with no arguments.
 */
package com.brilario.domain.library.model

/**
 * Data-class equality compares all fifteen fields, so headers differing only in viewCount or
 * isBookmarked are unequal.
 */
data class ProcedureHeaderModel(
    val uuid: String = "",
    val name: String = "",
    val phaseUuids: List<String> = listOf(),
    val icon: AssetObjectModel = AssetObjectModel(),
    val deepLink: String = "",
    val itemType: LibraryItemType = LibraryItemType.NONE,
    val author: String = "",
    val downloaded: Boolean = false,
    val specialtyUuids: List<String> = listOf(),
    val subSpecialties: List<SubSpecialtyModel> = listOf(),
    val datePublished: String = "",
    val viewCount: Int = 0,
    val isBookmarked: Boolean = false,
    val videoCount: Int = 0,
    val searchLabels: List<String> = listOf(),
)
