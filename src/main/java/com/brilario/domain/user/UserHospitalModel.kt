/*
 * Holds a hospital's id and name, which default to -1 and an empty string.
 */
package com.brilario.domain.user

data class UserHospitalModel(
    val id: Int = -1,
    val name: String = ""
)
