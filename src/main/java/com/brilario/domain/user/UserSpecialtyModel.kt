/*
 * Specialty record; hasSubSpecialties defaults to false and every field has a default.
 */
package com.brilario.domain.user

data class UserSpecialtyModel(
    val id: Int = -1,
    val uuid: String = "",
    val name: String = "",
    val hasSubSpecialties: Boolean = false
)
