/*
 * Holds one profession option for display, with selected as its only mutable field, which the
 * adapter flips in place.
 */
package com.brilario.profile.edit.profession.model

data class ProfessionViewModel(
    val id: Int,
    val uuid: String,
    val name: String,
    val title: String,
    val iconUrl: String,
    val professionStatusLabel: String,
    val specialtyLabel: String,
    val subSpecialtiesLabel: String,
    var selected: Boolean = false
)
