/*
 * Holds a hospital reference whose id defaults to -1 and name to empty.
 */
package com.brilario.data.user.model.room

data class UserHospitalDb(
    val id: Int? = -1,
    val name: String = "",
)
