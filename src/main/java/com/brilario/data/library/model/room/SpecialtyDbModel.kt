/*
 * Stored specialty whose procedures, videos and curriculums are non-null lists of strings.
 */
package com.brilario.data.library.model.room

data class SpecialtyDbModel(
    val uuid: String,
    val icon: String,
    val name: String,
    val procedures: List<String>,
    val videos: List<String>,
    val curriculums: List<String>
)
