/*
 * Holds a specialty entry: nullable id defaulting to -1, name and uuid defaulting empty.
 */
package com.brilario.data.user.model.room

data class UserSpecialtyDb(
    val id: Int? = -1,
    val name: String = "",
    val uuid: String = "",
)
