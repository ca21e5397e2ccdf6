/*
 * Holds a specialty with three separate lists of header uuids, one for each kind of content.
 */
package com.brilario.domain.library.model

data class SpecialtyModel(
    val uuid: String = "",
    val icon: String = "",
    val name: String = "",
    val videoHeaderUuids: List<String> = listOf(),
    val procedureHeaderUuids: List<String> = listOf(),
    val curriculumHeaderUuids: List<String> = listOf()
)
